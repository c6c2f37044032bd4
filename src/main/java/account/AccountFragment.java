/*
 * Shows the member's DorbevioUID and the game account id, both taken from DorbeVioKit's static
 * state, in a layout picked from DorbeVioKit.Screen_Orientation.
 */
package account;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorbevio.digeamkit.DorbeVioKit;
import com.dorbevio.digeamkit.R;

import app.ui.BaseFragment;
import app.util.ObjectUtils;

/**
 * 帳號頁: 會員的DorbevioUID與遊戲帳號
 */
public class AccountFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        if (DorbeVioKit.Screen_Orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return R.layout.account_fragment;
        } else {
            return R.layout.account_fragment_ls;
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        TextView accountIdText = view.findViewById(R.id.accountId_tv);
        TextView gameIdText = view.findViewById(R.id.gameId_tv);
        // mMemInfoBean may still be null; the account id text then keeps whatever the layout gives
        // it.
        if (null != DorbeVioKit.mMemInfoBean) {
            accountIdText.setText(ObjectUtils.toStringOrDefault(DorbeVioKit.mMemInfoBean.getDorbevioUID(), ""));
        }
        // dgKitConfig is read without a null check, and a null game account id shows as "".
        gameIdText.setText(ObjectUtils.toStringOrDefault(DorbeVioKit.dgKitConfig.getGameAccountId(), ""));
    }
}
