/*
 * Shows a list of ChatItem objects in a RecyclerView, inflating the same row layout for every item
 * and rendering each item's text as HTML. The list comes from one of the constructors. The static
 * setItems finds the adapter on a RecyclerView and swaps its contents, and addItem appends one
 * item. Both paths call notifyDataSetChanged, so the whole list is redrawn on every change.
 */
package kr.co.braterex.genplayer;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatViewHolder> {

    /**
     * With the two-argument constructor this is the caller's own list object, so addItem and
     * replaceItems change that list too.
     */
    private List<ChatItem> items;
    private final LayoutInflater inflater;

    public ChatAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }
    public ChatAdapter(Context context, List<ChatItem> items){

        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ChatViewHolder(inflater.inflate(R.layout.genplayer_item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {

        ChatItem item = items.get(position);
        // Before Android N (API 24) only the one-argument fromHtml exists; from N on, the overload
        // taking a flag is used in compact mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            holder.chatTextView.setText(Html.fromHtml(item.getText()));
        } else {
            holder.chatTextView.setText(Html.fromHtml(item.getText(), Html.FROM_HTML_MODE_COMPACT));
        }


    }

    @Override
    public int getItemViewType(int position) {

        // The view type is the item's numeric type value, but onCreateViewHolder ignores viewType
        // and inflates one layout for all types.
        return items.get(position).getType().getValue();
    }

    @Override
    public int getItemCount() {

        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * RecyclerView 어댑터의 items를 교체한다.
     *
     * @param recyclerView 대상 RecyclerView
     * @param items        RecyclerView 의 items
     */
    public static void setItems(RecyclerView recyclerView, List<ChatItem> items) {

        if (items != null) {
            // The RecyclerView must already hold a ChatAdapter; any other adapter makes this cast
            // throw ClassCastException.
            ChatAdapter chatAdapter = (ChatAdapter)recyclerView.getAdapter();
            assert chatAdapter != null;
            chatAdapter.replaceItems(items);
        }
    }

    public void addItem(ChatItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void replaceItems(List<ChatItem> items) {
        // The contents are replaced in place, so the list reference held by the adapter stays the
        // same.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
