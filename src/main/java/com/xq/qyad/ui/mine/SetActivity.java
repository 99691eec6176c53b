/*
 * Inflates activity_set through its binding, wires the back view to finish(), and fills the name
 * and version fields once on creation.
 */
package com.xq.qyad.ui.mine;

import android.os.Bundle;

import com.rsl.jsdr.R;
import com.xq.qyad.databinding.ActivitySetBinding;
import com.xq.qyad.ui.BaseActivity;

import app.lib.base.util.common.VersionUtils;
import app.main.core.helper.util.ConfigStore;

/** The settings page of activity_set: the user's name, the app's version, and back. */
public class SetActivity extends BaseActivity {
    public ActivitySetBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backView.setOnClickListener(v -> finish());
        ConfigStore store = ConfigStore.getInstance();
        // A user who is not logged in sees the guest string, and getLogin() is read only when
        // isLoggedIn() is true.
        binding.name.setText(store.isLoggedIn() ? store.getLogin().getNickname() : getString(R.string.mine_guest));
        binding.version.setText(VersionUtils.getVersionName(this));
    }
}
