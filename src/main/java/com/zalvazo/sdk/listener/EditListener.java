/*
 * Callbacks reporting whether an edit finished successfully or was cancelled.
 */
package com.zalvazo.sdk.listener;

/**
 * 编辑完成监听器
 */
public interface EditListener {

	public void onEditSucess();
	
	public void onEditCancelled();
}
