/*
 * Stand-in for the ad request of the old Google AdMob SDK (com.google.ads); it carries nothing.
 */
package com.google.ads;

public class AdRequest {
}
