package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.AccountHistory;

/**
 * Runs the model's item, order and account calls in the background and hands their answers to
 * the callers' callbacks on the main thread.
 */
public class ItemsLoader {
    final ZhiyueModel model;

    public ItemsLoader(ZhiyueModel model) {
        this.model = model;
    }

    /** One call of the server. */
    private interface Call<T> {
        T run(ZhiyueApi api) throws Exception;
    }

    private <T> void run(Call<T> call, ApiTask.ApiCallback callback) {
        ApiTask<T> task = new ApiTask<T>() {
            @Override
            protected void query(ResultHolder result) throws Exception {
                result.result = call.run(ZhiyueApi.getInstance());
            }
        };
        task.setCallback(callback);
        task.execute();
    }

    /** The banks a card can be bound to, a List of BankInfoMeta. */
    public void loadBanks(ApiTask.ApiCallback callback) {
        run(ZhiyueApi::loadBanks, callback);
    }

    /** The user's AccountInfoMeta: the bound card and the balance. */
    public void loadAccountInfo(ApiTask.ApiCallback callback) {
        run(ZhiyueApi::loadAccountInfo, callback);
    }

    /** Binds the card; the AccountInfoMeta's code is "0" when bound. */
    public void bindAccount(String bankId, String name, String account, String certId, ApiTask.ApiCallback callback) {
        run(api -> api.bindAccount(bankId, name, account, certId), callback);
    }

    /** The user's WalletMeta. */
    public void loadWallet(ApiTask.ApiCallback callback) {
        run(ZhiyueApi::loadWallet, callback);
    }

    /** The page of the balance history at the cursor next; a failure comes as a page with its error. */
    public void loadAccountHistory(String next, ListLoadCallback callback) {
        run(api -> {
            try {
                return api.loadAccountHistory(next);
            } catch (Exception e) {
                return new AccountHistory(e.getMessage());
            }
        }, callback);
    }

    /**
     * Withdraws amount of the item itemId ("0": the balance) with the withdraw password; the
     * AccountInfoMeta's code is "0" when done, "5" when the password is wrong.
     */
    public void applyWithdraw(String itemId, float amount, String password, ApiTask.ApiCallback callback) {
        run(api -> api.applyWithdraw(itemId, amount, password), callback);
    }
}
