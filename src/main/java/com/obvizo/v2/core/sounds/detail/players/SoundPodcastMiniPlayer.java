/*
 * Builds a themed mini player bar. initUI inflates the sound_mini_player layout into this
 * RelativeLayout and tints its title, time labels and loading spinner with mainColor. It then sets
 * the background and hands off to manageButtonsColor, which gives the play, forward and rewind
 * buttons state-dependent images and tints them and the seek bar with the same color. The
 * constructors only call the superclass, so initUI must run before any child view exists; every
 * lookup here assumes the inflated layout holds those ids.
 */
package com.obvizo.v2.core.sounds.detail.players;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.sophiabusy.icckin.R;

public class SoundPodcastMiniPlayer extends RelativeLayout {

	public SoundPodcastMiniPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public SoundPodcastMiniPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SoundPodcastMiniPlayer(Context context) {
		super(context);
	}
	
	public void initUI(Context c, int mainColor, int backgroundColor) {
		// Passing this with attachToRoot true adds the layout's views as children of this player,
		// which is why the later findViewById calls on this can find them.
		LayoutInflater.from(c).inflate(R.layout.sound_mini_player, this, true);
		
		// Specific UI Settings
		TextView tv = (TextView)findViewById(R.id.miniplayer_title);
		tv.setTextColor(mainColor);
		
		tv = (TextView)findViewById(R.id.miniplayer_start);
		tv.setTextColor(mainColor);

		tv = (TextView)findViewById(R.id.miniplayer_end);
		tv.setTextColor(mainColor);

		ProgressBar progress = (ProgressBar)findViewById(R.id.miniplayer_progress);
		// mutate() gives this bar its own drawable state, so the MULTIPLY filter does not spread
		// to other progress bars that load the same indeterminate drawable.
		progress.getIndeterminateDrawable().mutate().setColorFilter(mainColor, PorterDuff.Mode.MULTIPLY);
		
		this.setBackgroundColor(backgroundColor);
		
		this.manageButtonsColor(c, mainColor);
	}
	
	/*** Consume every touch so it does not reach the views below the miniplayer. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
	
	/**
	 * Each button gets a StateListDrawable whose entries are tried in the order added, and the
	 * first match wins; an empty state set matches anything, so it must stay last as the fallback.
	 */
	private void manageButtonsColor(Context c, int mainColor){
		/****************************
		 * Play / Pause toggle button
		 ****************************/
		Resources res = c.getResources();
		Drawable drawable = res.getDrawable(R.drawable.player_pause_button_retina);
		BitmapDrawable bdPauseRegular = (BitmapDrawable)drawable;
		// Copying into a mutable ARGB_8888 bitmap gives the faded variant its own pixels, separate
		// from the bitmap behind the resource drawable kept for the normal state.
		Bitmap bmPauseRegular = bdPauseRegular.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
		BitmapDrawable bdPauseTransparent = new BitmapDrawable(res, bmPauseRegular);
		StateListDrawable stateListDrawable = new StateListDrawable();
		// The order of the five entries decides the image: selected and pressed gives the faded
		// pause image, selected alone the pause image, pressed alone the faded play image,
		// disabled a transparent drawable, and anything else the play image; a selected button
		// that is not pressed skips this entry and matches the next.
		stateListDrawable.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_pressed}, UiUtils.addOpacity(bdPauseTransparent, 0.5f));
		stateListDrawable.addState(new int[] { android.R.attr.state_selected }, drawable);
		
		drawable = res.getDrawable(R.drawable.player_play_button);
		BitmapDrawable bdPlayRegular = (BitmapDrawable)drawable;
		Bitmap bmPlayRegular = bdPlayRegular.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
		BitmapDrawable bdPlayTransparent = new BitmapDrawable(res, bmPlayRegular);
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, UiUtils.addOpacity(bdPlayTransparent, 0.5f));
		stateListDrawable.addState(new int[] { -android.R.attr.state_enabled}, new ColorDrawable(Color.TRANSPARENT));
		stateListDrawable.addState(new int[] { }, drawable);
		
		ImageButton button = (ImageButton) this.findViewById(R.id.miniplayer_play);
        button.setImageDrawable(stateListDrawable);
        // MULTIPLY multiplies each image pixel by mainColor, so whichever state image is shown
        // comes out tinted with it.
        button.setColorFilter(mainColor, PorterDuff.Mode.MULTIPLY);
		
		/****************************
		 * Forward button
		 ****************************/
		stateListDrawable = new StateListDrawable();
		drawable = res.getDrawable(R.drawable.player_right_button_retina);
		BitmapDrawable bdForwardRegular = (BitmapDrawable)drawable;
		Bitmap bmForwardRegular = bdForwardRegular.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
		BitmapDrawable bdForwardTransparent = new BitmapDrawable(res, bmForwardRegular);
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, UiUtils.addOpacity(bdForwardTransparent, 0.5f));
		// Unlike the play button, a disabled forward button stays visible, showing the same faded
		// image as the pressed state.
		stateListDrawable.addState(new int[] { -android.R.attr.state_enabled}, UiUtils.addOpacity(bdForwardTransparent, 0.5f));
		stateListDrawable.addState(new int[] { }, drawable);
	                
        button = (ImageButton) this.findViewById(R.id.miniplayer_forward);
        button.setImageDrawable(stateListDrawable);
        button.setColorFilter(mainColor, PorterDuff.Mode.MULTIPLY);
        
        /****************************
         * Rewind button
         ****************************/
        stateListDrawable = new StateListDrawable();
        drawable = res.getDrawable(R.drawable.player_left_button_retina);
		BitmapDrawable bdRewindRegular = (BitmapDrawable)drawable;
		Bitmap bmRewindRegular = bdRewindRegular.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
		BitmapDrawable bdRewindTransparent = new BitmapDrawable(res, bmRewindRegular);
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, UiUtils.addOpacity(bdRewindTransparent, 0.5f));
		// Rewind follows the forward pattern: faded when pressed or disabled, normal image
		// otherwise.
		stateListDrawable.addState(new int[] { -android.R.attr.state_enabled}, UiUtils.addOpacity(bdRewindTransparent, 0.5f));
		stateListDrawable.addState(new int[] { }, drawable);
	                
        button = (ImageButton) this.findViewById(R.id.miniplayer_rewind);
        button.setImageDrawable(stateListDrawable);
        button.setColorFilter(mainColor, PorterDuff.Mode.MULTIPLY);
        
        /****************************
         * SeekBar customizations
         ****************************/
        // Thumb
        Drawable seekBarThumb = res.getDrawable(R.drawable.sound_podcast_miniplayer_thumb);
        // The thumb gets the same MULTIPLY tint as the buttons before being handed to the seek
        // bar.
        seekBarThumb.setColorFilter(mainColor, PorterDuff.Mode.MULTIPLY);
        SeekBar seekBar = (SeekBar)this.findViewById(R.id.miniplayer_seekbar);
        seekBar.setThumb(seekBarThumb);

        // Line
        LayerDrawable progressDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        // The filter is set on the LayerDrawable as a whole, so all layers of the track are tinted
        // together with mainColor, matching the thumb.
        progressDrawable.setColorFilter(mainColor, PorterDuff.Mode.MULTIPLY);
	}
}
