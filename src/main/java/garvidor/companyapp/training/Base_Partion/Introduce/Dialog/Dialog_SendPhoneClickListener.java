/*
 * Routes a click to one of four static Dialog_SendPhone handlers, chosen by an action code fixed
 * at construction, so one listener class can serve several buttons of the same dialog.
 */
package garvidor.companyapp.training.Base_Partion.Introduce.Dialog;

import android.view.View;

public final class Dialog_SendPhoneClickListener implements View.OnClickListener {
	public final int action;
	public final Dialog_SendPhone phone;

	public Dialog_SendPhoneClickListener(Dialog_SendPhone phone, int action) {
		this.action = action;
		this.phone = phone;
	}

	@Override
	public final void onClick(View view) {
		int i = this.action;
		Dialog_SendPhone dialog_SendPhone = this.phone;
		// 0 submits, 1 retries the connection, 2 cancels, and any other code falls through to
		// addClick.
		switch (i) {
			case 0:
				Dialog_SendPhone.submitClick(dialog_SendPhone, view);
				return;
			case 1:
				Dialog_SendPhone.tryConnectionClick(dialog_SendPhone, view);
				return;
			case 2:
				Dialog_SendPhone.cancelClick(dialog_SendPhone, view);
				return;
			default:
				Dialog_SendPhone.addClick(dialog_SendPhone, view);
				return;
		}
	}
}
