package com.dorvivia.developer;

/**
 * The activity that a shake opens when it ends the prank.
 */
public class OverlayActivity extends BaseActivity {
}
