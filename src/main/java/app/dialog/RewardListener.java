/*
 * Callback pair a dialog uses to signal that its page was viewed or clicked.
 */
package app.dialog;

public interface RewardListener {

	void onPageView();

	void onPageClick();
}
