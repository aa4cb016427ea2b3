/*
 * Shows blog entries one per page in a vertical pager. loadData starts from a linked entry if the
 * intent carries a "url" extra, otherwise from the latest cached entries, and falls back to the
 * server when the database is empty. After choosing the local list, it starts LoadBlogEntriesTask
 * to fetch more entries in the background. fetchBlogEntries turns a page number into an offset and
 * size for the server call, and createEntryView builds each page.
 */
package com.branevex.activities;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.R;
import com.branevex.client.BlogEntryClient;
import com.branevex.db.BlogEntryDao;
import com.branevex.db.model.BlogEntry;
import com.branevex.utils.StringUtils;
import com.branevex.views.VerticalViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BlogReaderActivity extends BaseActivity {

    VerticalViewPager verticalPager;
    BlogPagerAdapter pagerAdapter;
    private DisplayImageOptions imageOptions;
    private String blogUrl;
    RelativeLayout animationContainer;

    /**
     * Publication date of the first entry loaded from the database. fetchBlogEntries sends it when
     * called with page -1.
     */
    private Date lastPubDate;

    List<BlogEntry> blogEntries = new ArrayList<>();
    /**
     * initialPosition is the page the pager opens on. linkPosition ends as the index, in the full
     * database order, of the first entry kept around a linked entry.
     */
    int initialPosition = 0, linkPosition = 0;
    List<Integer> pageNumbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verticalPager = (VerticalViewPager) findViewById(R.id.vertical_flipper);
        animationContainer = (RelativeLayout) findViewById(R.id.rel_animate_container);

        // The bouncing hint is shown only while getLoadCount() is 2 or less, and is hidden after
        // that.
        if (getLoadCount()<=2) {
            animationContainer.setVisibility(View.VISIBLE);
            Animation animationSlide = AnimationUtils.loadAnimation(this, R.anim.bounce_infinite);
            animationContainer.startAnimation(animationSlide);
        } else
            animationContainer.setVisibility(View.GONE);

        verticalPager.addOnPageChangeListener(new BlogPageChangeListener(this));

        imageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        blogUrl = getIntent().getStringExtra("url");
        pagerAdapter = new BlogPagerAdapter(this);

        setTitle(getString(R.string.text_menu_mvblog));
    }

    @Override
    protected void setUpViews() {
        setContentView(R.layout.activity_blog_viewer);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Without a url, an already loaded list is kept, so later loadData calls do not reset the
        // pages the user is reading.
        if (StringUtils.isEmpty(blogUrl) && blogEntries != null && blogEntries.size() > 0) return;

        ConnectionSource connection = getConnection();
        if (connection == null) return;

        boolean foundEntry = false;
        try {
            BlogEntryDao blogEntryDao = DaoFactory.getBlogEntryDao(connection);
            if (StringUtils.isNotEmpty(blogUrl)) {
                BlogEntry specifiedEntry = blogEntryDao.getEntryByLink(blogUrl);
                if (specifiedEntry != null) {
                    blogEntries = new ArrayList<>();
                    blogEntries.add(specifiedEntry);
                    linkPosition = 0;
                    BlogEntry cursorEntry = null, lastEntry = null;
                    CloseableIterator<BlogEntry> entries =   blogEntryDao.getEntries();
                    try {
                        // keep the entry before the linked one and up to ten entries after it
                        while (entries.hasNext()) {
                            cursorEntry = entries.next();
                            if (foundEntry) {
                                blogEntries.add(cursorEntry);
                                if (blogEntries.size() >= 10) {
                                    break;
                                }
                            }

                            else if (blogUrl.equalsIgnoreCase(cursorEntry.getLinkUrl())) {
                                cursorEntry = lastEntry;
                                foundEntry = true;
                                if (lastEntry != null) {
                                    blogEntries.add(0, lastEntry);
                                    initialPosition = 1;
                                    linkPosition -= 1;
                                    // Clearing the cursor means lastEntry becomes null on this
                                    // step, so the previous entry is not put in front a second
                                    // time.
                                    cursorEntry = null;
                                }
                            }

                            else {
                                linkPosition += 1;
                            }
                            lastEntry = cursorEntry;
                        }
                    }
                    finally {
                        entries.closeQuietly();
                    }
                }
            }

            // With no url, or a url whose entry is not in the database, the pager shows the newest
            // ten stored entries.
            if (blogEntries == null || blogEntries.isEmpty()) {
                blogEntries = blogEntryDao.getEntries(0, 10);
            }

            // With an empty database, page 1 is fetched synchronously and stored, and the task
            // continues from page 2. Otherwise the task is given -1, which fetchBlogEntries treats
            // as "load entries using lastPubDate".
            if (blogEntries.size() == 0) {
                blogEntries = fetchBlogEntries(1);
                for (BlogEntry blogEntry : blogEntries) {
                    blogEntryDao.create(blogEntry);
                }

                new LoadBlogEntriesTask(this, 2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
            } else {
                lastPubDate = blogEntries.get(0).getPubDate();
                new LoadBlogEntriesTask(this, -1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
            }
        }
        catch (Exception ex) {
            Log.e("AppLib", "error loading blog entries from database", ex);
        }
    }

    @Override
    public void initializeView() {
        super.initializeView();
        verticalPager.setAdapter(pagerAdapter);
        // The pager opens on the linked entry only when an earlier entry was put in front of it,
        // and only if that position is in the list.
        if (initialPosition > 0 && initialPosition < blogEntries.size()) {
            verticalPager.setCurrentItem(initialPosition);
        }
    }

    View createEntryView(BlogEntry blogEntry) {
        View view = getLayoutInflater().inflate(R.layout.entry_view, null);

        View moreOnLabel = view.findViewById(R.id.entry_more_on_label);
        moreOnLabel.setClickable(true);
        // The "more on" label opens the entry's link, and the share label shares the entry. Each
        // listener is bound to the entry for this page.
        moreOnLabel.setOnClickListener(new OpenLinkClickListener(this, blogEntry));

        View shareLabel = view.findViewById(R.id.entry_share);
        shareLabel.setOnClickListener(new ShareBlogClickListener(this, blogEntry));

        ImageView entryImage = (ImageView) view.findViewById(R.id.entry_image);
        TextView entryTitle = (TextView) view.findViewById(R.id.entry_title);
        TextView entryBody = (TextView) view.findViewById(R.id.entry_body);

        // The image is loaded only when a URL is present. Image options reset the view first and
        // cache in memory and on disk.
        if (StringUtils.isNotEmpty(blogEntry.getImageUrl())) {
            ImageLoader.getInstance().displayImage(blogEntry.getImageUrl(), entryImage, imageOptions);
        }

        entryTitle.setText(blogEntry.getTitle());
        entryBody.setText(Html.fromHtml(blogEntry.getDescription()));

        return view;
    }

    List<BlogEntry> fetchBlogEntries(int pageNo) {

        List<BlogEntry> entries = null;
        try {
            Date lastPubDate = null;
            int pageSize = 10;
            // Page -1 asks for up to 100 entries from offset 0, along with lastPubDate. Any other
            // page uses a size of 10, so page 3 maps to offset 20 and size 10.
            if (pageNo == -1) {
                lastPubDate = this.lastPubDate;
                pageNo = 1;
                pageSize = 100;
            }

            BlogEntryClient blogEntryClient = new BlogEntryClient(this, getCurrentUser());
            entries = blogEntryClient.getBlogEntries("finance-app.example", (pageNo-1) * pageSize, pageSize, lastPubDate);
        }
        catch (Exception e) {
            Log.e("AppLib", "error fetching blog entries from server");
        }

        // Any failure or null result becomes an empty list, so callers can always iterate over the
        // result.
        if (entries == null) {
            entries = new ArrayList<>();
        }

        return entries;
    }

    @Override
    protected boolean isRefreshVisible() {
        return true;
    }

    @Override
    protected void refreshData() {
        // A manual refresh reloads from page 1 in the background, passing true instead of the
        // false used by loadData.
        new LoadBlogEntriesTask(this, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, true);
    }

}
