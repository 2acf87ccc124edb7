package com.obvizo.v2.core.chat.detail.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obvizo.v2.core.data.models.content.GBUser;

/**
 * The conversation with a user in the chat section (the chat itself is not part of this client)
 */
public class ChatDetailActivity extends Activity {

    public static void startActivity(Activity activity, String chatSectionId, GBUser user) {
        Intent intent = new Intent(activity, ChatDetailActivity.class);
        intent.putExtra("sectionId", chatSectionId);
        intent.putExtra("user", user);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(((GBUser) getIntent().getParcelableExtra("user")).getDisplayName());
        setContentView(title);
    }
}
