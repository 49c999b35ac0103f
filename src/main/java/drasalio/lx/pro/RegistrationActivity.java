/*
 * Shows the registration layout and binds a click listener to the next image view.
 */
package drasalio.lx.pro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class RegistrationActivity extends AppCompatActivity {

    ImageView ivNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        ivNext = findViewById(R.id.iv_next);

        // Called after setContentView, because ivNext has to be looked up in the inflated layout.
        // Called earlier, findViewById would return null.
        setClickEvent();
    }

    private void setClickEvent() {
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }
}
