/*
 * Describes a packet's byte layout as an ordered list of PacketItem entries. Each add method
 * places its item at the current end and then advances end and size by its length, so items sit
 * back to back in call order. Subclasses declare their items in initLayout, which both
 * constructors call. Nested layouts are kept as NestedLayoutItem entries whose data holds the
 * child node.
 */
package kr.co.braterex.genplayer;

import java.util.ArrayList;

public abstract class LayoutNode {
    public ArrayList<PacketItem> children = new ArrayList<>();
    public LayoutNode parent = null;
    public int offset = 0;
    /**
     * This is the sum of the item lengths. Unlike end, it starts at zero even when offset does
     * not, so end is absolute and size is relative.
     */
    public int size;
    public int end = 0;

    public LayoutNode() {
        initLayout();
    }

    /**
     * In HeaderLayout, lengths 4, 4, 49, 4, 4, 4 give offsets 0, 4, 8, 57, 61, 65 and leave end
     * and size at 69.
     */
    public void addItem(int type, int length) {
        PacketItem item = new PacketItem();
        item.type = type;
        item.length = length;
        item.offset = end;
        this.end = item.offset + item.length;
        this.size += length;
        children.add(item);
    }

    public void addGap(int length) {
        PacketItem item = new PacketItem();
        item.type = PacketItem.TYPE_REST;
        item.length = length;
        item.offset = end;
        this.end = item.offset + item.length;
        this.size += length;
        children.add(item);
    }

    /**
     * The offset comes from the parent's size at this moment, so items the parent adds later do
     * not move this node.
     */
    public LayoutNode(LayoutNode parent) {
        this.parent = parent;
        offset = parent.offset + parent.size;
        end = offset;
        initLayout();
    }

    public void addChild(LayoutNode child) {
        NestedLayoutItem holder = new NestedLayoutItem();
        holder.type = PacketItem.TYPE_COUNTED_LIST;
        holder.length = child.size;
        holder.data = child;
        holder.offset = end;
        this.end = holder.offset + holder.length;
        this.size += child.size;
        children.add(holder);
    }

    /**
     * Reserves exactly the given size whatever the child's own size is. addChild instead reserves
     * child.size as it stands at the call.
     */
    public void addChildWithSize(LayoutNode child, int size) {
        NestedLayoutItem holder = new NestedLayoutItem();
        holder.type = PacketItem.TYPE_FIXED_LIST;
        holder.length = size;
        holder.data = child;
        holder.offset = end;
        this.end = holder.offset + holder.length;
        this.size += size;
        children.add(holder);
    }

    public LayoutNode getParent() {
        return this.parent;
    }

    public ArrayList<PacketItem> getChildren() {
        return children;
    }

    public abstract void initLayout();

    public int getItemCount(){
        return children.size();
    }

    public PacketItem getItem(int position) {
        return children.get(position);
    }

    public int getSize(){
        return size;
    }

    public int getOffset(){
        return offset;
    }

    // Decodes an obfuscated string by XOR-ing its characters from the end, alternating two keys.
    public static String decode(Object value) {
        String text = (String) value;
        int length = text.length();
        char[] chars = new char[length];
        // Walks backwards in pairs: the last index is XORed with 76 and the one before it with 89.
        // For length 3, indices 2 and 0 use 76 and index 1 uses 89, and the break ends odd
        // lengths.
        int index = length - 1;
        while (index >= 0) {
            char current = text.charAt(index);
            int next = index - 1;
            chars[index] = (char) (current ^ 76);
            if (next < 0) {
                break;
            }
            index = next - 1;
            chars[next] = (char) (text.charAt(next) ^ 89);
        }
        return new String(chars);
    }

    public static String decodeText(Object encoded) {
        return decode(encoded);
    }
}
