/*
 * Shows a grid of preview images read from the app's assets, one cell per entry in links, over a
 * background image also decoded from assets. Tapping a cell stores its position in selectedIndex
 * and sends two messages to handler: one shows a "Loading" toast right away, and one starts the
 * Jigsaw activity 200 ms later with that index and its link as extras. The back key ends the
 * process only when pressed twice within 2000 ms.
 */
package com.torretia.jigsawengine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torretia.util.ActivityUtil;

import java.io.BufferedInputStream;
import java.util.Date;

public class Intro extends Activity {
	
	private static final int count = 4;
	
	/**
	 * Each asset load below assigns a new stream here, then decodes and closes it before
	 * returning.
	 */
	BufferedInputStream inputStream;
	private GridView gridView;
	/**
	 * Written in the click listener before either message is sent, so the delayed launch reads the
	 * cell that was just tapped.
	 */
	private int selectedIndex = 0;
	/**
	 * Its length sets the number of grid cells, and the entry at a cell's position is passed to
	 * Jigsaw as the "link" extra.
	 */
	private String[] links = new String[]{
			"www.wallpapers.example",
			"www.wallpapers.example", 
			"www.wallpapers.example", 
			"www.wallpapers.example"
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title window feature has to be requested before setContentView, or Android throws
		// an exception.
		ActivityUtil.noTitleBar(this);
		setContentView(R.layout.menu);

		gridView = (GridView) findViewById(R.id.myGrid);
		gridView.setAdapter(new ImageAdapter(this));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				selectedIndex = position;
				
				Message msg1 = new Message();
				msg1.what = 0;
				handler.sendMessage(msg1); // send message
				
				Message msg = new Message();
				msg.what = 1;
				// The 200 ms delay lets the toast from message 0 appear before the new activity
				// covers this screen.
				handler.sendMessageDelayed(msg, 200);
			}
		});
		
		try {
			
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);
			inputStream = new BufferedInputStream(getAssets().open("wood_bg.jpg"));
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			// If opening or decoding the asset fails, the catch below swallows it and the layout
			// keeps its default background.
			Drawable drawable = new BitmapDrawable(bitmap);			
			layout.setBackgroundDrawable(drawable);
			
        } catch (Exception e) {
            
        }

	}

	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return links.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// The grid passes back a view that has scrolled off screen as convertView; reusing it
			// skips rebuilding the layout, and only the image is replaced.
			if (convertView == null) {
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				imageView.setAdjustViewBounds(false);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setBackgroundColor(0x00FFFFFF);
				imageView.setPadding(8, 8, 8, 8);
			} else {
				imageView = (ImageView) convertView;
			}
			try {
				// Each position reads its own folder, for example position 2 opens "2/2_pre.jpg".
				inputStream = new BufferedInputStream(getAssets().open(position + "/" + position + "_pre.jpg"));
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				Drawable drawable = new BitmapDrawable(bitmap);
				imageView.setImageDrawable(drawable);
			} catch (Exception e) {

			}
			return imageView;
		}
	}

	/**
	 * Message 0 shows the loading toast and message 1 launches the puzzle, so both run on the
	 * thread that created this handler.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
                case 0:
                    Toast.makeText(Intro.this, "Loading", Toast.LENGTH_LONG).show();                    
                    break;
			
				case 1:
					Intent intent = new Intent(Intro.this, Jigsaw.class);
					intent.putExtra("index", selectedIndex);
					intent.putExtra("link", links[selectedIndex]);
					startActivity(intent);
					break;
				}
			}
		};

	/**
	 * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet.
	 */
	long time = 0;
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

			long currentTime = new Date().getTime();
			if (time > 0) {
				// Example: a first press at 10000 stores 10000; a second at 11500 is 1500 later
				// and ends the process, while one at 12500 shows the toast again and stores 12500.
				if (currentTime - time < 2000) {
					android.os.Process.killProcess(android.os.Process.myPid());
				} else {
					this.showExitToast();
					time = currentTime;
				}
			} else {
				this.showExitToast();
				time = currentTime;
			}
			// Returning true consumes the back press, so the activity is not finished by default
			// handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showExitToast() {
		Toast.makeText(this, this.getString(R.string.exit_ornot), Toast.LENGTH_SHORT).show();
	}
}
