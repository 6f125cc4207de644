// Stand-in for the push SDK's rich media screen: only the ready flag (obfuscated field e) that app.richmedia sets.
package com.pushwoosh.inapp.view;

import android.app.Activity;

public class RichMediaWebActivity extends Activity {
    public boolean e;
}
