/*
 * Displays the extra layout with two buttons. One opens HalloweenLiveExtraActivity, and the other
 * fires ACTION_SET_WALLPAPER so the system lets the user pick a wallpaper. Each click starts its
 * target and then finishes this activity, so Back does not return here.
 */
package it.melvivia.android.wallpaper.halloween;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class HalloweenLiveActivity extends Activity {
	
	protected Button bTrick;
	protected Button bTreat;
	protected Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.extra);
        context = getBaseContext();
        
        // The found view is assigned to a Button, so the layout's buttonTrick view must be a
        // Button or this line throws ClassCastException.
        bTrick = findViewById(R.id.buttonTrick);
        bTrick.setBackgroundResource(R.drawable.trick);
        bTrick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HalloweenLiveActivity.this,
						HalloweenLiveExtraActivity.class);
				startActivity(intent);
				finish();
			}
		});
        
        bTreat = findViewById(R.id.buttonTreat);
        bTreat.setBackgroundResource(R.drawable.treat);
        bTreat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
				startActivity(intent);
				finish();
			}
		});
	}
	
}
