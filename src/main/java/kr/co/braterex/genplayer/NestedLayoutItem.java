/*
 * PacketItem whose payload is a nested LayoutNode.
 */
package kr.co.braterex.genplayer;

public class NestedLayoutItem extends PacketItem {
    public LayoutNode data;
}
