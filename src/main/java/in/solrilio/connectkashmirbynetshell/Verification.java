/*
 * Shows the verification screen; tapping the acc text clears the locally stored user data and
 * opens Splash, and this activity stays open underneath.
 */
package in.solrilio.connectkashmirbynetshell;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class Verification extends AppCompatActivity {

    UserLocalStore userLocalStore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        TextView textView =(TextView) findViewById(R.id.acc);
        userLocalStore = new UserLocalStore(Verification.this);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data is cleared before Splash starts, so Splash never sees the old stored
                // user.
                userLocalStore.ClearData();
                Intent inn = new Intent();
                inn.setClass(Verification.this, Splash.class);
                Verification.this.startActivity(inn);
            }
        });

    }
}
