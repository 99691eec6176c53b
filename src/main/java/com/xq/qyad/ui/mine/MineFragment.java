/*
 * Shows the mine tab's name and balance line. Each resume paints the values cached in ConfigStore,
 * then requests the my-center data. A successful reply stores the new credits and coupon count in
 * ConfigStore and paints again, so the store, not the reply, is what the page reads.
 */
package com.xq.qyad.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rsl.jsdr.R;
import com.xq.qyad.bean.BaseBean;
import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.home.MMyCenter;
import com.xq.qyad.ui.BaseFragment;

import app.core.ads.network.AdApi;
import app.core.ads.network.ServiceManager;
import app.main.core.helper.util.ConfigStore;

/** The mine tab: who is logged in, and the account's coins, their value and the coupons. */
public class MineFragment extends BaseFragment {
    /**
     * Null until onCreateView runs; show() checks name before touching either field.
     */
    private TextView name;
    private TextView account;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fra_mine, container, false);
        name = root.findViewById(R.id.mine_name);
        account = root.findViewById(R.id.mine_account);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackResume("MineFragment");
        // Painting before the request puts the cached balance on screen at once, and it stays
        // there if the request fails.
        show();
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.getMyCenter(buildBody(new BaseBean())),
                new SimpleCallback<BaseResultBean<MMyCenter>>() {
                    @Override
                    public void onResult(BaseResultBean<MMyCenter> result) {
                        // An unsuccessful result leaves ConfigStore untouched, so the previous
                        // credits and coupon count remain on screen.
                        if (!result.doesSuccess()) return;
                        ConfigStore.getInstance().setCredits(result.getData().getCredits());
                        ConfigStore.getInstance().setTxqCount(result.getData().getTxq_num());
                        show();
                    }
                });
    }

    private void show() {
        // Guards the case of show() running before the view exists; only name is tested, since
        // both fields are set together.
        if (name == null) return;
        ConfigStore store = ConfigStore.getInstance();
        name.setText(store.isLoggedIn() ? store.getLogin().getNickname() : getString(R.string.mine_guest));
        // The line is built from three store values; credits 1200, money 0.12 and 3 coupons read
        // "金币 1200（≈0.12元）  提现券 3".
        account.setText("金币 " + store.getCredits() + "（≈" + store.getMoney() + "元）  提现券 " + store.getTxqCount());
    }
}
