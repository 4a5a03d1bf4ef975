/*
 * Shows and hides the chat head window. show builds a window view with a touch handler bound to
 * this controller and adds it; hide removes it and drops the event listener. show may be called
 * again only after hide.
 */
package com.facebook.orca.chatheads.view;

import android.content.Context;
import android.view.WindowManager;

import com.facebook.inject.Injectable;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public final class ChatHeadsViewController {
	
	private final Context context;
	private final WindowManager windowManager;
	private ChatHeadView chatHeadView;
	ChatHeadEventListener listener;
	
	@Inject
	public ChatHeadsViewController(Context context, WindowManager windowManager) {
		this.context = context;
		this.windowManager = windowManager;
	}
	
	public static ChatHeadsViewController create(Injectable injectable) {
		return fromInjector(injectable);
	}
	
	private static ChatHeadsViewController fromInjector(Injectable injectable) {
		return new ChatHeadsViewController(injectable.getInstance(Context.class), injectable.getInstance(WindowManager.class));
	}
	
	public final void show() {
		// Throws IllegalArgumentException if a view is already shown.
		Preconditions.checkArgument(chatHeadView == null);
		
		chatHeadView = new ChatHeadView(windowManager);
		chatHeadView.setView(new ChatHeadTouchHandler(this, context));
		chatHeadView.addToWindow();
	}
	
	public final void setListener(ChatHeadEventListener listener) {
		this.listener = listener;
	}
	
	public final void hide() {
		if (chatHeadView == null) {
			return;
		}
		
		// Cleared on hide, so setListener must be called again after the next show.
		listener = null;
		chatHeadView.removeFromWindow();
		chatHeadView = null;
	}
}
