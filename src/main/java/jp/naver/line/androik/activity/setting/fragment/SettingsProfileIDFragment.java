/*
 * A Fragment with no behavior; RegisterListener names RequestOperationHandler.Listener under this
 * fragment.
 */
package jp.naver.line.androik.activity.setting.fragment;

import android.app.Fragment;

import processor.RequestOperationHandler;

public class SettingsProfileIDFragment extends Fragment {
    public interface RegisterListener extends RequestOperationHandler.Listener {
    }
}
