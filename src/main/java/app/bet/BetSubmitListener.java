/*
 * Click handler for BetPlacementDialog's submit button. It validates the typed amount and then
 * starts a BetSubmitTask for the chosen bet type. The checks run in this order: network, login
 * state from UserPrefs, whether the text is a number, the wallet limit, then the 2000 cap. A
 * failed check shows either a dialog or an error through the owner's showError, using texts from
 * appTerms with English fallbacks. The task reports to the owner's callback and runs on the thread
 * pool while the owner's spinner is visible.
 */
package app.bet;

import android.os.AsyncTask;
import android.view.View;

import app.account2.UserPrefs;
import campaign.stats.ImpressionStats;
import app.display.PrefsHelper;
import com.torsarel.municipal.ui.activities.MainActivity;

class BetSubmitListener implements View.OnClickListener {
    final BetPlacementDialog owner;

    BetSubmitListener(BetPlacementDialog betPlacementDialog) {
        owner = betPlacementDialog;
    }

    @Override
    public void onClick(View v) {
        String message;
        if (ImpressionStats.isNetworkAvailable(owner.context)) {
            // A stored value of "0" counts as not logged in, so the register dialog opens instead
            // of a bet. This path needs the owner's context to be a MainActivity.
            if (UserPrefs.getUserR(owner.context).equals("0")) {
                new FantasyLoginDialog((MainActivity) owner.context).showLoginDialog();
            } else if (isAmount(owner.betAmountInput.getText().toString())) {
                // Example: with a wallet of 50, the amount "60" fails here; with a wallet of 3000,
                // "2500" passes here and is stopped by the 2000 cap below.
                if (PrefsHelper.getWallet(owner.context) < Float.parseFloat(owner.betAmountInput.getText().toString().trim())) {
                    // When no terms are loaded, the click ends without showing any message.
                    if (owner.appTerms == null) {
                        return;
                    }
                    if (owner.appTerms.get("amountBiggerWallet") == null) {
                        message = "Amount can’t be bigger than wallet!";
                    } else {
                        message = owner.appTerms.get("amountBiggerWallet").getText();
                    }
                    owner.showError(message);
                } else if (Float.parseFloat(owner.betAmountInput.getText().toString().trim()) > 2000.0f) {
                    if (owner.appTerms != null) {
                        message = owner.appTerms.get("amountBiggerValue") == null ? "Amount can’t be bigger than *1* 2000!" : owner.appTerms.get("amountBiggerValue").getText();
                        owner.showError(message.replace("*1*", owner.allLinks.getCurrencyType().equals("1") ? "$" : ""));
                    }
                } else if (owner.betType == 1) {
                    // The arguments are the match id, the bet type as a string, the odds for that
                    // outcome and the amount text, which is not trimmed.
                    BetSubmitTask task = new BetSubmitTask(owner.context, String.valueOf(owner.match.getId()), String.valueOf(1), String.valueOf(owner.match.getFirstOdds()), owner.betAmountInput.getText().toString());
                    task.listener = owner.callback;
                    // THREAD_POOL_EXECUTOR lets the request run alongside other AsyncTasks instead
                    // of waiting on the default serial executor.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    // The spinner shows while the request is in flight.
                    owner.progressBar.setVisibility(View.VISIBLE);
                } else if (owner.betType == 2) {
                    BetSubmitTask task = new BetSubmitTask(owner.context, String.valueOf(owner.match.getId()), String.valueOf(2), String.valueOf(owner.match.getSecondOdds()), owner.betAmountInput.getText().toString());
                    task.listener = owner.callback;
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    owner.progressBar.setVisibility(View.VISIBLE);
                } else if (owner.betType == 3) {
                    BetSubmitTask task = new BetSubmitTask(owner.context, String.valueOf(owner.match.getId()), String.valueOf(3), String.valueOf(owner.match.getThirdOdds()), owner.betAmountInput.getText().toString());
                    task.listener = owner.callback;
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    owner.progressBar.setVisibility(View.VISIBLE);
                }
            } else if (owner.appTerms == null) {
                return;
            } else {
                if (owner.appTerms.get("amountEmpty") == null) {
                    message = "Amount can’t be empty!";
                } else {
                    message = owner.appTerms.get("amountEmpty").getText();
                }
                owner.showError(message);
            }
        } else {
            new NoInternetDialog(owner.context).showDialog();
        }
    }

    /**
     * Returns true when the trimmed text parses as a float. Empty or non-numeric text fails, and
     * forms such as "1e3" pass.
     */
    private static boolean isAmount(String text) {
        try {
            Float.parseFloat(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
