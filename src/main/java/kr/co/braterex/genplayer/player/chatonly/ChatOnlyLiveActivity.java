/*
 * Activity that only inflates the chat-only live layout and adds no logic of its own.
 */
package kr.co.braterex.genplayer.player.chatonly;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kr.co.braterex.genplayer.R;

public class ChatOnlyLiveActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_only_live);
    }
}
