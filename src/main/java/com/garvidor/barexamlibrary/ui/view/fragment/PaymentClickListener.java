/*
 * Bundles a quiz details fragment, its payment type and the discount dialog's input, price texts,
 * loading view and buttons so a click can apply or remove a discount code. The views are captured
 * at construction, and the same ten stored references, plus the clicked view, go to whichever
 * static handler the action code picks.
 */
package com.garvidor.barexamlibrary.ui.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class PaymentClickListener implements View.OnClickListener {
    // Selects which payment click handler of the fragment runs
    public final int action;
    public final EditText discountCodeInput;
    public final QuizDetailsFragment fragment;
    public final QuizDetailsFragment.TypePayment typePayment;
    public final TextView priceText;
    public final TextView discountText;
    public final TextView finalPriceText;
    public final View loadingView;
    public final View applyButton;
    public final View removeButton;
    public final View discountLayout;

    public PaymentClickListener(EditText editText, QuizDetailsFragment quizDetailsFragment, QuizDetailsFragment.TypePayment typePayment,
            TextView priceText, TextView discountText, TextView finalPriceText, View loadingView, View applyButton,
            View removeButton, View discountLayout, int i) {
        this.action = i;
        this.discountCodeInput = editText;
        this.fragment = quizDetailsFragment;
        this.typePayment = typePayment;
        this.priceText = priceText;
        this.discountText = discountText;
        this.finalPriceText = finalPriceText;
        this.loadingView = loadingView;
        this.applyButton = applyButton;
        this.removeButton = removeButton;
        this.discountLayout = discountLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                QuizDetailsFragment.onApplyDiscountClick(this.discountCodeInput, this.fragment, this.typePayment, this.priceText, this.discountText, this.finalPriceText, this.loadingView, this.applyButton, this.removeButton, this.discountLayout, view);
                return;
            default:
                QuizDetailsFragment.onRemoveDiscountClick(this.discountCodeInput, this.fragment, this.typePayment, this.priceText, this.discountText, this.finalPriceText, this.loadingView, this.applyButton, this.removeButton, this.discountLayout, view);
                return;
        }
    }
}
