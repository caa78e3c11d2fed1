package com.torretia.jigsawengine;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * One puzzle piece. xpos and ypos are its target position in the picture; enable stays true until
 * the piece is placed there; xoffset and yoffset hold where the finger grabbed it.
 */
public class JigsawItem extends Sprite {
	
	public float xpos, ypos;
	public boolean enable = true;
	public float xoffset, yoffset;
	public int index;

	/**
	 * Sets only the drawn top-left; xpos and ypos stay zero until assigned.
	 */
	public JigsawItem(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}
}
