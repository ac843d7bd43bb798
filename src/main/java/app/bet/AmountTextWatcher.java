/*
 * Recomputes a result TextView each time the bet amount field changes. It reads the context,
 * terms, link settings, bet type and match odds from the BetPlacementDialog it holds. An amount
 * above the wallet or above 2000 turns the view into a red warning. Otherwise the view shows the
 * stake times the chosen odds plus an extra percentage, and the same string is stored as the
 * dialog's betNote. Any exception in the handler, such as text that is not a whole number, resets
 * the view to a zero amount.
 */
package app.bet;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.data.model.AppTerm;
import app.display.PrefsHelper;
import com.torsarel.municipal.R;
import androidx.core.content.ContextCompat;

class AmountTextWatcher implements TextWatcher {
    final TextView amountView;
    final BetPlacementDialog form;

    AmountTextWatcher(BetPlacementDialog betPlacementDialog, TextView textView) {
        form = betPlacementDialog;
        amountView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // The trimmed text must parse as an int, so "2.5" or an empty field throws and ends in
            // the catch block. The wallet limit is checked before the 2000 cap, so an amount over
            // both limits shows the wallet message.
            if (((float) Integer.parseInt(s.toString().trim())) > PrefsHelper.getWallet(form.context)) {
                // When no terms are loaded, the view keeps its previous text and colour.
                if (form.appTerms == null) {
                    return;
                }
                amountView.setText(form.appTerms.get("amountBiggerWallet") == null ? "Amount can’t be bigger than wallet!" : ((AppTerm) form.appTerms.get("amountBiggerWallet")).getText());
                amountView.setTextColor(ContextCompat.getColor(form.context, R.color.bet_red));
            } else if (((float) Integer.parseInt(s.toString().trim())) > 2000.0f) {
                if (form.appTerms == null) {
                    return;
                }
                // The *1* placeholder becomes "$" when the currency type is "1" and is removed
                // otherwise, giving "Amount can’t be bigger than $ 2000!" or "Amount can’t be
                // bigger than  2000!".
                amountView.setText((form.appTerms.get("amountBiggerValue") == null ? "Amount can’t be bigger than *1* 2000!" : ((AppTerm) form.appTerms.get("amountBiggerValue")).getText()).replace("*1*", form.allLinks.getCurrencyType().equals("1") ? "$" : ""));
                amountView.setTextColor(ContextCompat.getColor(form.context, R.color.bet_red));
            } else {
                // The payout starts as the raw stake, so a betType other than 1, 2 or 3 shows the
                // stake itself as the payout.
                float calculation = (float) Integer.parseInt(s.toString().trim());
                if (form.betType == 1) {
                    calculation = Float.parseFloat(form.match.getFirstOdds()) * ((float) Integer.parseInt(s.toString().trim()));
                } else if (form.betType == 2) {
                    calculation = Float.parseFloat(form.match.getSecondOdds()) * ((float) Integer.parseInt(s.toString().trim()));
                } else if (form.betType == 3) {
                    calculation = Float.parseFloat(form.match.getThirdOdds()) * ((float) Integer.parseInt(s.toString().trim()));
                }
                // Without link settings, the payout text and betNote are left as they were, but
                // the colour below still turns black.
                if (form.allLinks != null) {
                    // add the configured percentage on top of the possible winnings
                    calculation += (Float.valueOf(form.allLinks.getExtraPercent()).floatValue() / 100.0f) * calculation;
                    // Example: a stake of 10 at odds "1.5" with extra percent "20" gives 15 + 3 =
                    // 18, shown as "$ 18.00" for currency type "1" and "18.00" otherwise.
                    amountView.setText(form.allLinks.getCurrencyType().equals("1") ? String.format("$ %.02f", new Object[]{Float.valueOf(calculation)}) : String.format("%.02f", new Object[]{Float.valueOf(calculation)}));
                    form.betNote = form.allLinks.getCurrencyType().equals("1") ? String.format("$ %.02f", new Object[]{Float.valueOf(calculation)}) : String.format("%.02f", new Object[]{Float.valueOf(calculation)});
                }
                amountView.setTextColor(ContextCompat.getColor(form.context, R.color.main_color_black));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Shows a zero payout in the same format as a successful calculation. The warning
            // colour is left as it was.
            amountView.setText(form.allLinks.getCurrencyType().equals("1") ? String.format("$ %.02f", new Object[]{Float.valueOf(0.0f)}) : String.format("%.02f", new Object[]{Float.valueOf(0.0f)}));
        }
    }
}
