/*
 * Warning dialog that offers to start a video KYC flow. Its view has a close icon and a start
 * button. After each resume, the base load task fetches the first stored User and the first
 * InvestorDetails on a worker thread. If either is missing, the dialog dismisses itself and shows
 * a try-later toast. The start button's listener reads both fields, so they carry the loaded data
 * from the load thread to the click.
 */
package com.branevex.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.UserDao;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.User;


import java.util.List;

public class EkycLimitWarningDialog extends BaseHelperDialogFragment {

    /**
     * Both stay null until a load succeeds.
     */
    User user;
    InvestorDetails investorDetails;

    public static EkycLimitWarningDialog newInstance() {
        return new EkycLimitWarningDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate because the style must be set before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, AppResources.ResourceIds.Theme_Simple);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), AppResources.LayoutRes.dialog_ekyc_limit_warning, null);
        ImageView closeButton = (ImageView) root.findViewById(AppResources.ViewIds.imv_close);
        Button button = (Button) root.findViewById(AppResources.ViewIds.startVKYC);
        closeButton.setOnClickListener(new EkycCloseClickListener(this));
        button.setOnClickListener(new StartVkycClickListener(this));
        return root;
    }

    @Override
    protected void loadInBackground() {
        super.loadInBackground();
        ConnectionSource source = getConnectionSource();
        try {
            if(source != null) {
                UserDao userDao = (UserDao) BaseDaoFactory.getInstance().getDao(source, User.class);
                List<User> userList = userDao.queryForAll();
                // Only the first row is used. With no rows, the throw skips the investor query and
                // the catch only logs, leaving user null so onLoadFinished dismisses.
                if (userList != null && userList.size() > 0) {
                    this.user = userList.get(0);
                } else {
                    throw new Exception("Failed to load user");
                }

                InvestorDetailsDao investorDao = (InvestorDetailsDao) BaseDaoFactory.getInstance().getDao(source, InvestorDetails.class);
                List<InvestorDetails> investorDetailsList = investorDao.queryForAll();
                // An empty investor table leaves investorDetails null, which also ends in
                // dismissal.
                if(investorDetailsList != null && investorDetailsList.size() > 0) {
                    this.investorDetails = investorDetailsList.get(0);
                }
            }
        } catch (Exception e) {
            Log.e("BaseDialogFragment", "Failed in loading kyc status data", e);
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // Also reached when there was no connection source, since nothing was loaded then.
        if(user == null || investorDetails == null) {
            this.dismiss();
            com.branevex.utils.AppUtils.showToast(getActivity(), getActivity().getString(AppResources.StringIds.pls_try_later));
        }
    }

    /**
     * Constant tag for showing or finding this fragment through a fragment manager.
     */
    public static String getFragmentTag() {
        return "EKYCInvestLimitWarningDialogFragment";
    }

}
