/*
 * Shows a full-screen promotion for the app named by the "app" extra, which
 * Helper.showExitScreenPromotionAds sets to one of its title constants. The same string picks the
 * background in onCreate and the link opened by onTryClick. Both the close and try actions end the
 * screen.
 */
package com.t4t.tnjkidsvideos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class PromotionalExitScreenActivity extends Activity {
	private String app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags
		(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_screen);
		
		// An extra that matches none of the four titles leaves the layout's own background.
		app = getIntent().getStringExtra("app");
		
		if(app.equals(Helper.GUESS_THE_BALL)){
			findViewById(R.id.exitMainLayout).setBackgroundResource(R.drawable.promo_guesstheball);
		}else if(app.equals(Helper.SUPER_HERO)){
			findViewById(R.id.exitMainLayout).setBackgroundResource(R.drawable.promo_superhero);
		}
		else if(app.equals(Helper.HOLLYWOOD_MOVIES)){
			findViewById(R.id.exitMainLayout).setBackgroundResource(R.drawable.promo_hollywood_movies);
		}else if(app.equals(Helper.CARTOON_VIDEOS)){
			findViewById(R.id.exitMainLayout).setBackgroundResource(R.drawable.promo_cartoons);
		}
		
	}
	public void onCloseClick(View v){
		onBackPressed();
	}
	/**
	 * Opens the URL resource that matches the title with ACTION_VIEW, then closes this screen
	 * whether or not a title matched.
	 */
	public void onTryClick(View v){
		if(app.equals(Helper.GUESS_THE_BALL)){
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(getString(R.string.guess_the_ball_url)));
			startActivity(i);	
		}else if(app.equals(Helper.CARTOON_VIDEOS)){
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(getString(R.string.cartoon_videos_app_url)));
			startActivity(i);	
		}
		else if(app.equals(Helper.SUPER_HERO)){
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(getString(R.string.super_hero_url)));
			startActivity(i);	
		}
		else if(app.equals(Helper.HOLLYWOOD_MOVIES)){
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(getString(R.string.hollywood_movies_url)));
			startActivity(i);	
		}
		onBackPressed();
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		
	}
}
