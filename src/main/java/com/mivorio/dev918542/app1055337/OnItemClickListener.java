/*
 * Single-method callback interface that receives an item's int index.
 */
package com.mivorio.dev918542.app1055337;

public interface OnItemClickListener {
	void onItemClick(int index);
}
