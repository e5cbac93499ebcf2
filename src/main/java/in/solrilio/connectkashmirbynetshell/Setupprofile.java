package in.solrilio.connectkashmirbynetshell;

import android.support.v7.app.AppCompatActivity;

public class Setupprofile extends AppCompatActivity {
}
