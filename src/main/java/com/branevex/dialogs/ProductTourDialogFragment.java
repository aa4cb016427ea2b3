/*
 * Shows a frameless, full-screen pager of education pages for one investment product. The
 * arguments name a product, or only a group whose active product is used, plus a notification
 * metadata record. loadInBackground reads the product, the mutual fund scheme of its first scheme,
 * and the page list from that record's JSON extra data, falling back to the default record.
 * onLoadFinished then builds the pager from those fields, so it relies on the load having set
 * product. The close icon and the FAQ icon are the other controls wired here.
 */
package com.branevex.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.dao.DaoFactory;
import com.branevex.R;
import com.branevex.activities.BaseActivity;
import com.branevex.db.InvestmentProductDao;
import com.branevex.db.InvestmentProductSchemeDao;
import com.branevex.db.MutualFundSchemeDao;
import com.branevex.db.NotificationMetaDataDao;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.InvestmentProductScheme;
import com.branevex.db.model.MutualFundScheme;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.investment.fragments.ProductPageFragment;
import com.branevex.investment.landing.BannerItem;
import com.branevex.investment.landing.BannerList;
import com.branevex.investment.landing.LandingConfig;
import com.branevex.utils.StringUtils;
import com.branevex.views.animatable.adapter.AnimatableFragmentAdapter;
import com.branevex.views.animatable.listener.ParallaxPageListener;
import com.branevex.views.vpi.CirclePageIndicator;

import java.sql.SQLException;
import java.util.List;

/**
 * Full screen dialog that pages through the educational pages of an investment product.
 */
public class ProductTourDialogFragment extends BaseHelperDialogFragment implements View.OnClickListener {

    public static boolean isOpen=false;
    private static final String ARG_GROUP_ID = "gid";
    private static final String ARG_PRODUCT_ID = "pid";

    private static final String ARG_NMD_ID = "arg_nmd_id";

    private AnimatableFragmentAdapter pagerAdapter;

    ViewPager pager;

    private CirclePageIndicator pageIndicator;

    private TextView titleView;
    private ImageView faqButton;

    private String productId;
    private String groupId;

    private InvestmentProduct product;
    private MutualFundScheme mutualFundScheme;

    String notificationMetaDataId;

    BannerList eduPages;

    /**
     * An empty or null productId makes the load pick the group's active product. A null nmdId
     * falls back to the default record id in onCreate.
     */
    public static ProductTourDialogFragment newInstance(String groupId, String productId,String nmdId) {
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_ID, groupId);
        args.putString(ARG_PRODUCT_ID, productId);
        args.putString(ARG_NMD_ID,nmdId);
        ProductTourDialogFragment fragment = new ProductTourDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus the Holo Light theme gives the full-screen look. setStyle has to run
        // before the dialog is created to take effect.
        int style = STYLE_NO_FRAME;
        int theme = android.R.style.Theme_Holo_Light;
        setStyle(style, theme);
        groupId = getArguments().getString(ARG_GROUP_ID);
        productId = getArguments().getString(ARG_PRODUCT_ID);

        // Bundle.getString with a default also returns the default when the stored value is null,
        // so newInstance with a null nmdId still resolves to the default record.
        notificationMetaDataId = getArguments().getString(ARG_NMD_ID,"GreenAccountDefaultEDUPagesID");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is dropped before any content is set, since window features must be
        // requested before that.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the container argument is not used.
        View rootView = View.inflate(getContext(), R.layout.dialog_product_tour,null);
        pager = (ViewPager) rootView.findViewById(R.id.pager_investment);

        rootView.findViewById(R.id.imv_close).setOnClickListener(new DismissClickListener(this));

        titleView = (TextView) rootView.findViewById(R.id.txv_scheme);

        faqButton = (ImageView) rootView.findViewById(R.id.txv_faq_dialog);
        faqButton.setOnClickListener(this);

        pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.dot_wizard_investment);

        return rootView;
    }

    @Override
    protected void loadInBackground() {
        super.loadInBackground();
        // The product must be loaded first because the page lookup below keys on its code.
        loadProductAndScheme();
        product.getGroupId();

        // Cleared so that pages from an earlier load cannot remain when nothing matches now.
        eduPages = null;

        try {
            NotificationMetaDataDao notificationMetaDataDao = (NotificationMetaDataDao) BaseDaoFactory.getInstance().getDao(getConnectionSource(), NotificationMetaData.class);
            NotificationMetaData eduPagesNotificationMetaData = notificationMetaDataDao.queryForId(notificationMetaDataId);
            if (eduPagesNotificationMetaData != null) {
                // The record's extra data is parsed as a LandingConfig whose product page map is
                // keyed by product code. A missing key leaves eduPages null.
                LandingConfig landingConfig = LandingConfig.fromJson(eduPagesNotificationMetaData.getExtraData());
                if (landingConfig != null && landingConfig.getProductPages() != null) {
                    if (landingConfig.getProductPages().containsKey(product.getCode())) {
                        eduPages = landingConfig.getProductPages().get(product.getCode());
                    }
                }
            }
            //Try the default eduPages if we don't find the banners in the incoming one
            if (eduPages == null && !"GreenAccountDefaultEDUPagesID".equalsIgnoreCase(notificationMetaDataId)) {
                NotificationMetaData defaultEduPagesNotificationMetaData = notificationMetaDataDao.queryForId("GreenAccountDefaultEDUPagesID");
                if (defaultEduPagesNotificationMetaData != null) {
                    LandingConfig landingConfig = LandingConfig.fromJson(defaultEduPagesNotificationMetaData.getExtraData());
                    if (landingConfig != null && landingConfig.getProductPages() != null) {
                        if (landingConfig.getProductPages().containsKey(product.getCode())) {
                            eduPages = landingConfig.getProductPages().get(product.getCode());
                        }
                    }
                }
            }
        } catch (SQLException e) {
            // On a database error, eduPages keeps whatever was found so far, possibly null, and
            // the pager then shows no pages.
            Log.e("BaseDialogFragment", "error in getting Edu pages from NMD in InvestmentActivity", e);
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        setupPager();
    }

    /**
     * Reads the product, then the first of its schemes, then the mutual fund scheme with that
     * scheme's id. Database errors leave the fields as they were.
     */
    private void loadProductAndScheme() {
        try {
            InvestmentProductDao productDao = DaoFactory.getInvestmentProductDao(getConnectionSource());
            InvestmentProductSchemeDao productSchemeDao = DaoFactory.getInvestmentProductSchemeDao(getConnectionSource());
            if (StringUtils.isEmpty(productId)) {
                product = productDao.getActivateProductInGroup(groupId);
                // Storing the resolved id means a later load queries this product directly instead
                // of the group.
                productId = product.getId();
            } else {
                product = productDao.queryForId(productId);
            }

            InvestmentProductScheme productScheme = productSchemeDao.getSchemesForProduct(product.getId()).get(0);

            String scheme = productScheme.getSchemeId();
            MutualFundSchemeDao mutualFundSchemeDao = DaoFactory.getMutualFundSchemeDao(getConnectionSource());

            mutualFundScheme = mutualFundSchemeDao.queryForId(scheme);

        } catch (SQLException e) {
            // Lookup failures are ignored
        }
    }

    private void addEduPagesToAdapter() {
        // Adds one ProductPageFragment per banner item, in list order. A null or empty list leaves
        // the adapter empty.
        if (eduPages != null) {
            List<BannerItem> items = eduPages.getItems();
            if (items != null && !items.isEmpty()) {
                for (BannerItem item : items) {
                    ProductPageFragment f = ProductPageFragment.newInstance(item, product, mutualFundScheme, notificationMetaDataId);
                    pagerAdapter.addFragment(f);
                }
            }
        }
    }

    private void setupPager() {
        titleView.setText(product.getLangName(getActivity()));
        pagerAdapter = new AnimatableFragmentAdapter(getChildFragmentManager());

        // Pages are added before the adapter is attached to the pager, and the indicator is bound
        // after that, so both see the full page count.
        addEduPagesToAdapter();

        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ParallaxPageListener(pagerAdapter));
        pageIndicator.setViewPager(pager);

        // The page count is fixed here, after all pages are added, and handed with the handler to
        // the runnable posted 5000 ms later.
        final int size = pagerAdapter.getCount();

        Handler h = new Handler();

        h.postDelayed(new AutoAdvanceRunnable(this, size, h), 5000);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==faqButton.getId()) {
            String faqPrefix = null;
            // The FAQ prefix is chosen by the product's group id, ignoring case. Any other group
            // opens the FAQ with a null prefix.
            if("MVLIQUID1".equalsIgnoreCase(product.getGroupId())) {
                faqPrefix = "savings_";
            } else if ("MVELSS2".equalsIgnoreCase(product.getGroupId())) {
                faqPrefix = "tax_saver_";
            }
            ((BaseActivity)getActivity()).startFaq("Toolbar", 1, faqPrefix);
        }
    }
}
