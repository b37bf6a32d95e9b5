/*
 * Keeps a chat row's TextView, found once by id in the constructor, so binding code can reuse it
 * without calling findViewById again for every bind.
 */
package kr.co.braterex.genplayer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 채팅 목록 항목의 텍스트 뷰를 보관하는 ViewHolder다.
 */
public class ChatViewHolder extends RecyclerView.ViewHolder {

    public final TextView chatTextView;

    public ChatViewHolder(View view) {
        super(view);
        chatTextView = view.findViewById(R.id.chatTextView);
    }
}
