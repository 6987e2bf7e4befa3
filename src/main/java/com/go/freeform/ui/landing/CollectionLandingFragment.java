/*
 * Shows a collection landing screen: it reads the collection's identifiers from the launching
 * intent, requests the collection JSON, parses it into the CollectionViewModel, then fills the
 * header image, title, description and a tabbed ViewPager. Once the collection is shown it
 * requests the extras feed and appends Extras and Clips tabs to the same pager. The view model is
 * the shared state across view re-creation: it holds the parsed item, extras, endpoint, selected
 * tab and a create counter that onResume uses to choose between a fresh request and a redraw from
 * cached data. Telemetry titles are pushed to the host listener and to every child tab fragment
 * whenever the selected tab or data changes.
 */
package com.go.freeform.ui.landing;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.view.webview.WebViewActivity;
import co.dorrilia.utility.Display;

import com.apptentive.android.sdk.Apptentive;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.adapter.LandingPagerAdapter;
import com.go.freeform.data.models.LandingFragmentItem;
import com.go.freeform.data.viewmodels.AnalyticsViewModel;
import com.go.freeform.data.viewmodels.CollectionViewModel;
import com.go.freeform.models.api.stormIdeasAPI.FFHomeItem;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaCollection;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaExtra;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaItemDeserializer;
import com.go.freeform.util.FontCache;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class CollectionLandingFragment extends LandingFragment implements LandingActivity.FragmentWindowFocusChanged {

    AppBarLayout _appBarLayout;
    ProgressBar _progressBar;
    View appBarLayoutContent;
    ImageView _landingImage;
    TextView _landingTitle;
    TabLayout _tabs;
    ViewPager _viewPager;
    View tvScheduleContainer;
    TextView _description;
    View descriptionContainer;
    ConstraintLayout imageView;
    ImageView blurImage;

    LandingPagerAdapter viewPagerAdapter;
    /**
     * The same list instance is handed to the LandingPagerAdapter, so adding items here and
     * calling notifyDataSetChanged is how tabs appear; order is Watch, then Extras, then Clips.
     */
    ArrayList<LandingFragmentItem> pagerFragments;

    String collectionTitle;
    String endpoint;
    String partnerApiId;
    String sectionName;

    private CollectionViewModel collectionViewModel;

    CollectionRowFragment collectionRowFragment;
    ExtrasFragment extrasFragment;
    ClipsFragment clipsFragment;

    /**
     * Set once refreshExtraList has run past its guards, so the Extras and Clips tabs are appended
     * at most once per fragment instance even though extras are requested on every redraw.
     */
    boolean hasExtra;

    /**
     * Title of the selected tab; it is sent as the telemetry sub-module and as the source tab in
     * tab-click events.
     */
    private String currentTabTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model must exist before onCreateView, which increments its create counter.
        initCollectionViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = container.getContext();
        LayoutInflater localInflater = LayoutInflater.from(context);
        View view = localInflater.inflate(R.layout.fragment_collection_landing, container, false);

        endpointName = "Collection";

        // Any missing extra leaves its field null; requestCollectionInfo falls back from endpoint
        // to section name to partner id, so at least one of these is expected.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            endpoint = intent.getStringExtra("landing_endpoint");
            partnerApiId = intent.getStringExtra("partner_api_id");
            sectionName = intent.getStringExtra("url_name");
            collectionTitle = intent.getStringExtra("show_title");
        }

        pageName = AppEventConstants.kFFPageSection;
        // Starts on the Watch label because the collection row tab is the first page when it is
        // present.
        currentTabTitle = getString(R.string.collection_landing_watch);
        // Called before the child fragments exist, so at this point only the host listener
        // receives the titles.
        updateTelemetryData();

        setupViews(view);
        setupListeners();

        // Marks that a view was just created; onResume reads this to decide whether to request
        // data or redraw from the view model.
        collectionViewModel.addToOnCreateCounter(1);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A zero count leads to a fresh request of the collection and a page-appeared analytics
        // event; any other count redraws from the item and extras already held by the view model
        // and asks for extras again.
        if (collectionViewModel.getOnCreateCount() == 0) {
            requestCollectionInfo();

            LandingActivity.accessThroughHome = false;

            AnalyticsManager.trackPageAppeared(
                    "Collection Landing",
                    AnalyticsManager.nameFormater(collectionTitle)
            );
        }
        else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshViewUI();
                    requestExtras();
                }
            });
        }

        // Reset after either branch, so the next resume without a new onCreateView call takes the
        // request branch.
        collectionViewModel.setOnCreateCount(0);
    }

    public void initCollectionViewModel() {
        collectionViewModel = ViewModelProviders.of(this).get(CollectionViewModel.class);
    }

    private void updateTelemetryData() {
        // Without a listener or context nothing is sent, not even to child fragments.
        if (listener == null || getContext() == null) {
            return;
        }

        pageTitle = "Collection";
        // A null section name becomes an empty module title so telemetry never receives null.
        moduleTitle = sectionName != null ? sectionName : "";
        subModuleTitle = currentTabTitle;
        listener.onSetLandingTelemetryInformation(pageTitle, moduleTitle, subModuleTitle);

        // Each existing tab fragment gets the same three titles, keeping Watch, Extras and Clips
        // events on one page and module.
        if (collectionRowFragment != null) {
            collectionRowFragment.setTelemetryInformation(pageTitle, moduleTitle, subModuleTitle);
        }
        if (extrasFragment != null) {
            extrasFragment.setTelemetryInformation(pageTitle, moduleTitle, subModuleTitle);
        }
        if (clipsFragment != null) {
            clipsFragment.setTelemetryInformation(pageTitle, moduleTitle, subModuleTitle);
        }
    }

    private void setupViews(View view) {
        appBarLayoutContent = view.findViewById(R.id.appbar_layout_content);
        tvScheduleContainer = view.findViewById(R.id.collection_tv_schedule_container);

        // The indeterminate spinner is tinted with the primary color using SRC_IN so only its
        // drawn pixels change.
        _progressBar = view.findViewById(R.id.progress_bar_landing);
        _progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_color), PorterDuff.Mode.SRC_IN);
        _appBarLayout = view.findViewById(R.id.appbar_layout);

        _landingImage = view.findViewById(R.id.landing_image);
        _landingTitle = view.findViewById(R.id.landing_title);
        imageView = view.findViewById(R.id.imageView);
        descriptionContainer = view.findViewById(R.id.collection_landing_description_container);
        _description = view.findViewById(R.id.landing_description);
        // The blur view is looked up only on tablets; on phones it stays null, which setThumbnail
        // uses to skip the blurred backdrop.
        if (Display.isTablet()) {
            blurImage = view.findViewById(R.id.blur_image);
        }

        _tabs = view.findViewById(R.id.landing_tabs);
        _viewPager = view.findViewById(R.id.landing_view_pager);

        // Content stays hidden behind the progress bar until refreshViewUI runs; the schedule
        // button stays hidden unless the collection enables it.
        _appBarLayout.setVisibility(View.GONE);
        _viewPager.setVisibility(View.GONE);
        tvScheduleContainer.setVisibility(View.GONE);
    }

    public void refreshViewUI() {
        if (getActivity() == null) {
            return;
        }

        // Content is revealed before the null check, so a missing item still replaces the spinner
        // with an empty layout.
        _progressBar.setVisibility(View.GONE);
        _appBarLayout.setVisibility(View.VISIBLE);
        _viewPager.setVisibility(View.VISIBLE);

        if (collectionViewModel.getItem() == null){
            return;
        }

        // Setup Thumbnails
        setThumbnail();
        if (collectionViewModel.getItem().getTitle() != null) {
            _landingTitle.setText(collectionViewModel.getItem().getTitle());
        }
        // The schedule button needs both the schedule flag and a non-empty schedule URL.
        if (collectionViewModel.getItem().getSchedule()) {
            if (!collectionViewModel.getItem().getScheduleUrl().equals("")) {
                tvScheduleContainer.setVisibility(View.VISIBLE);
            }
        }

        _description.setText(collectionViewModel.getItem().getDescription());

        // init section as collection row;
        if (pagerFragments == null) {
            // The pager list is built only once; the Watch tab is added only when the collection
            // has rows, so the pager can start with no pages and later hold just Extras or Clips.
            pagerFragments = new ArrayList<>();

            // Pass data to the fragment
            Bundle bundle = new Bundle();
            bundle.putString("collection_title", collectionTitle);
            // The whole parsed item is passed as a Serializable argument so the row fragment can
            // rebuild from its arguments.
            bundle.putSerializable("collection_row", collectionViewModel.getItem());
            collectionRowFragment = new CollectionRowFragment();
            collectionRowFragment.setArguments(bundle);
            collectionRowFragment.setTelemetryInformation(pageTitle, moduleTitle, subModuleTitle);

            // Only add fragment if the collection fragment array is not empty
            if (collectionViewModel.getItem().getCollections() != null && !collectionViewModel.getItem().getCollections().isEmpty()) {
                pagerFragments.add(new LandingFragmentItem(collectionRowFragment, getString(R.string.collection_landing_watch)));
            }
        }
        else if (pagerFragments.size() > 0) {
            LandingFragmentItem item = pagerFragments.get(0);
            if (item.fragment instanceof CollectionRowFragment) {
                CollectionRowFragment fragment = (CollectionRowFragment) item.fragment;
            }
        }

        if (viewPagerAdapter == null) {
            // The adapter is created once per fragment instance. Later calls notify it, because
            // pagerFragments is the same list the adapter holds, and attach it to a new pager.
            viewPagerAdapter = new LandingPagerAdapter(getChildFragmentManager(), pagerFragments);
            _viewPager.setAdapter(viewPagerAdapter);
            _tabs.setupWithViewPager(_viewPager);
        }
        else {
            viewPagerAdapter.notifyDataSetChanged();
            if (_viewPager.getAdapter() != viewPagerAdapter) {
                _viewPager.setAdapter(viewPagerAdapter);
                _tabs.setupWithViewPager(_viewPager);
            }
        }

        // Fonts are reapplied because setupWithViewPager rebuilds the tab views, which drops any
        // typeface set earlier.
        setupTabFonts();


    }

    private void setupTabFonts() {
        if (getContext() == null) {
            return;
        }

        // Walks the TabLayout's first child, which holds one view per tab, then each tab view's
        // children, setting the bold face on every TextView found; for three tabs with one label
        // each that is three setTypeface calls.
        Typeface typeFace = FontCache.getTypeFace(getString(R.string.bold), getContext());
        if (_tabs != null) {
            ViewGroup vg = (ViewGroup) _tabs.getChildAt(0);
            int childrenCount = vg.getChildCount();
            for (int j = 0; j < childrenCount; j++) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                int tabChildCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(typeFace);
                    }
                }
            }
        }
    }

    @Override
    protected void parseData(String responseString) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The custom deserializer is registered for FFHomeItem so the items inside the collection
        // are built by it rather than by Gson's default reflection.
        gsonBuilder.registerTypeAdapter(FFHomeItem.class, new FFStormIdeaItemDeserializer());
        Gson gson = gsonBuilder.create();
        // GsonInstrumentation.fromJson wraps the Gson call; a null result is handled below as a
        // connection error.
        collectionViewModel.setItem(GsonInstrumentation.fromJson(gson, responseString, FFStormIdeaCollection.class));

        // Telemetry is updated before the attachment check, so titles are sent even if the view is
        // gone.
        updateTelemetryData();
        setTelemetryPageView();

        // UI work happens only while the fragment is attached to an activity, since getString and
        // the view model lookups need it.
        if (getActivity() != null && isAdded()) {
            if (collectionViewModel.getItem() != null) {
                contentName = collectionViewModel.getItem().getTitle();
                // The content name goes into the activity-scoped AnalyticsViewModel so other
                // fragments of the same activity can read it.
                AnalyticsViewModel analyticsViewModel = ViewModelProviders.of(getActivity()).get(AnalyticsViewModel.class);
                analyticsViewModel.setContentName(contentName);

                // The server title replaces the one from the intent; it is what the row fragment
                // receives and what later analytics calls use.
                collectionTitle = collectionViewModel.getItem().getTitle();
                setAmplitudePageView();

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshViewUI();
                        // Extras are requested only after the collection is drawn, so their tabs
                        // are appended after the Watch tab.
                        requestExtras();
                    }
                });
            }
            else {
                String message = getString(R.string.connection_error_body_message);
                handleError(message, true);
            }
        }
    }

    @Override
    protected void parseExtrasData(String responseString) {
        // Extras are parsed with a plain Gson instance, without the custom item deserializer used
        // for the collection.
        collectionViewModel.setExtras(GsonInstrumentation.fromJson(new Gson(), responseString, FFStormIdeaExtra.class));

        if (getActivity() != null && collectionViewModel.getExtras() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The extras tabs are added on the UI thread because they change the pager
                    // adapter's list.
                    refreshExtraList();
                }
            });
        }
        else {
            getExtrasError();
        }
    }

    private void getExtrasError() {
    }

    private void requestCollectionInfo() {
        String endpoint;
        // The explicit landing endpoint wins, then the section name, then the partner id; for
        // example a null endpoint with section name "drama" gives the service base followed by
        // "/programming/drama".
        if (this.endpoint != null && !this.endpoint.isEmpty()) {
            endpoint = "https://api.collection-service.example" + this.endpoint;
        }
        else if (sectionName != null && !sectionName.equalsIgnoreCase("")) {
            endpoint = "https://api.collection-service.example" + "/programming/" + this.sectionName;
        }
        else {
            endpoint = "https://api.collection-service.example" + "/programming/" + this.partnerApiId;
        }

        // Stored so the Extras and Clips fragments can receive the same endpoint in their
        // arguments.
        collectionViewModel.setEndpoint(endpoint);

        requestData(endpoint);
    }

    private void requestExtras() {
        String endpoint;
        // Uses the same endpoint priority as requestCollectionInfo so extras come from the
        // collection's own path.
        if (this.endpoint != null && !this.endpoint.isEmpty()) {
            endpoint = "https://api.collection-service.example" + this.endpoint;
        }
        else if (sectionName != null && !sectionName.equalsIgnoreCase("")) {
            endpoint = "https://api.collection-service.example" + "/programming/" + this.sectionName;
        }
        else {
            endpoint = "https://api.collection-service.example" + "/programming/" + this.partnerApiId;
        }


        // For example an intent endpoint "/show/x" requests the service base followed by
        // "/show/x/extras".
        requestExtras(endpoint + "/extras");
    }

    private void refreshExtraList() {
        // Also returns when the collection item is missing or extras report empty; once hasExtra
        // is set, later extras responses are ignored.
        if (getActivity() == null || collectionViewModel.getItem() == null || collectionViewModel.getExtras().isEmpty() || hasExtra) {
            return;
        }

        // Initialize Extras fragment
        if (!collectionViewModel.getExtras().getArticles().isEmpty()) {
            Bundle bundle = new Bundle();
            // Both Extras and Clips receive the same extras object and endpoint; each tab reads
            // its own part.
            bundle.putSerializable("show_extra", collectionViewModel.getExtras());
            bundle.putString("section_endpoint", collectionViewModel.getEndpoint());
            extrasFragment = new ExtrasFragment();
            extrasFragment.setArguments(bundle);
            extrasFragment.setTelemetryInformation(pageTitle, moduleTitle, subModuleTitle);

            if (pagerFragments != null) {
                pagerFragments.add(new LandingFragmentItem(extrasFragment, getString(R.string.landing_extras_tab_title)));
            }
        }

        // Initialize Clips Fragment
        if (!collectionViewModel.getExtras().getClips().isEmpty()) {
            Bundle bundleClips = new Bundle();
            bundleClips.putSerializable("show_extra", collectionViewModel.getExtras());
            bundleClips.putString("section_endpoint", collectionViewModel.getEndpoint());
            clipsFragment = new ClipsFragment();
            clipsFragment.setArguments(bundleClips);
            // Set telemetry info
            clipsFragment.setTelemetryInformation(pageTitle, moduleTitle, subModuleTitle);
            pagerFragments.add(new LandingFragmentItem(clipsFragment, getString(R.string.extras_clips)));
        }

        if (viewPagerAdapter != null) {
            viewPagerAdapter.notifyDataSetChanged();
        }
        // Set even when neither list had entries, so an empty extras result is not retried on the
        // next redraw.
        hasExtra = true;

        setupTabFonts();

        if (_viewPager != null) {
            // Restores the tab saved by the page listener; for example after view re-creation with
            // Clips selected, position 2 is reselected once the tabs exist again.
            _viewPager.setCurrentItem(collectionViewModel.getTabPosition());
        }
    }

    private void setThumbnail() {
        if (getContext() == null) {
            return;
        }
        if (_landingImage != null) {
            String url;
            if (Display.isTablet()) {
                // Support for tablet only
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(imageView);
                // Integer division runs before the multiply: a 1080 pixel screen gives 1080 / 16 =
                // 67, then 67 * 9 = 603 pixels.
                int height = Display.getScreenWidth() / 16 * 9;
                url = collectionViewModel.getItem().getLandscapeImageUrl(Display.getScreenWidth(), height);
                if (blurImage != null) {
                    blurImage.setVisibility(View.VISIBLE);
                }

                // An empty URL marks a missing image; the banner is preferred at 3:1, then mobile
                // at 375:211, then tablet at 480:131, and the view's ratio is set to match the
                // chosen image.
                if (!collectionViewModel.getItem().getBannerImageUrl(Display.getScreenWidth(), height).equalsIgnoreCase("")) {
                    url = collectionViewModel.getItem().getBannerImageUrl(Display.getScreenWidth(), height);
                    constraintSet.setDimensionRatio(_landingImage.getId(), "3:1");
                }
                else if (!collectionViewModel.getItem().getMobileImageUrl(Display.getScreenWidth(), height).equalsIgnoreCase("")) {
                    url = collectionViewModel.getItem().getMobileImageUrl(Display.getScreenWidth(), height);
                    constraintSet.setDimensionRatio(_landingImage.getId(), "375:211");
                }
                else if (!collectionViewModel.getItem().getTabletImageUrl(Display.getScreenWidth(), height).equalsIgnoreCase("")) {
                    url = collectionViewModel.getItem().getTabletImageUrl(Display.getScreenWidth(), height);
                    constraintSet.setDimensionRatio(_landingImage.getId(), "480:131");
                }
                else {
                    // With no special image, the landscape URL is used at 16:9 with side margins,
                    // and the blurred backdrop fills the space around it.
                    constraintSet.setDimensionRatio(_landingImage.getId(), "16:9");
                    constraintSet.setMargin(_landingImage.getId(), ConstraintSet.START, (int)getResources().getDimension(R.dimen.movie_landing_img_side_margin));
                    constraintSet.setMargin(_landingImage.getId(), ConstraintSet.END, (int)getResources().getDimension(R.dimen.movie_landing_img_side_margin));
                    if (blurImage != null) {
                        blurImage.setVisibility(View.VISIBLE);
                    }
                }
                // The cloned constraints change nothing until applied back to the image container.
                constraintSet.applyTo(imageView);
            }
            else {
                int height = Display.getScreenWidth() / 16 * 9;
                url = collectionViewModel.getItem().getLandscapeImageUrl(Display.getScreenWidth(), height);
                // Phones prefer the mobile image and fall back to the landscape one, without
                // changing constraints.
                if (!collectionViewModel.getItem().getMobileImageUrl(Display.getScreenWidth(), height).equalsIgnoreCase("")) {
                    url = collectionViewModel.getItem().getMobileImageUrl(Display.getScreenWidth(), height);
                }
            }

            Glide.with(getContext())
                    .load(url)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .listener(new RequestListener<android.graphics.drawable.Drawable>() {
                        @Override
                        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                            // When the image fails, the title text is made visible so the
                            // collection is still named; returning false lets Glide go on to show
                            // the transparent error drawable.
                            _landingTitle.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(_landingImage);
        }

        // Only tablets have a blur view, and it was made visible above, so the backdrop is loaded
        // only there.
        if (blurImage != null && blurImage.getVisibility() != View.GONE) {
            String blurThumbnailUrl = "";
            // The small landscape image is enough because it is blurred with radius 80; with none,
            // the empty URL ends in the transparent error drawable.
            if (collectionViewModel.getItem().getLandscapeImage() != null && collectionViewModel.getItem().getLandscapeImage().getSmall() != null) {
                blurThumbnailUrl = collectionViewModel.getItem().getLandscapeImage().getSmall();
            }
            Glide.with(getContext())
                    .load(blurThumbnailUrl)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new BlurTransformation(80)))
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .into(blurImage);
        }
    }

    private void setupListeners() {
        _viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Analytics gets the lowercased tab title and its index, for example "extras" at
                // position 1.
                AnalyticsManager.trackSimpleClick("Collection Landing",
                        _viewPager.getAdapter().getPageTitle(i).toString().toLowerCase(),
                        i);

                String newTabTitle = _viewPager.getAdapter().getPageTitle(i).toString();
                // The event is built with the previous tab as sub-module and the new tab as the
                // click target, so currentTabTitle must change only after it is queued.
                TelemetryManager.getInstance().addToQueue(new EventPage("click",
                        "Collection",
                        sectionName != null ? sectionName : "",
                        currentTabTitle
                ).setClick("tab", newTabTitle));
                currentTabTitle = newTabTitle;

                // The saved position is what refreshExtraList restores after the view is rebuilt.
                collectionViewModel.setTabPosition(i);
                // Pushes the new tab title to the listener and all child fragments.
                updateTelemetryData();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        tvScheduleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TelemetryManager.getInstance().addToQueue(new EventPage("click",
                        "Collection",
                        sectionName != null ? sectionName : "",
                        currentTabTitle
                ).setClick("button", "schedule"));

                Intent webViewIntent = new Intent(getActivity(), WebViewActivity.class);
                // With no parsed item the web view is opened with an empty URL.
                webViewIntent.putExtra("url", collectionViewModel.getItem() != null ? collectionViewModel.getItem().getScheduleUrl() : "");
                webViewIntent.putExtra("page_title", "Collection");
                webViewIntent.putExtra("module_title", moduleTitle);
                webViewIntent.putExtra("sub_module_title", "extradetail");
                getActivity().startActivity(webViewIntent);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            Apptentive.engage(getContext(), AppEventConstants.COLLECTION_VIEW);
            ABCFamilyLog.d("AppTentive", "Fire event: " + AppEventConstants.COLLECTION_VIEW);
        }
    }

    @Override
    public void doPositiveClick() {
        // Puts the screen back into the loading state it had after setupViews before the parent
        // handles the click.
        _appBarLayout.setVisibility(View.GONE);
        _viewPager.setVisibility(View.GONE);
        _progressBar.setVisibility(View.VISIBLE);
        super.doPositiveClick();
    }
}
