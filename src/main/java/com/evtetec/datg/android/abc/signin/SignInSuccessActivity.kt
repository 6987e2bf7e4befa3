/*
 * Shows the screen after sign-in succeeds. onCreate reads optional extras from the launching
 * intent and builds a Dagger module from them, which injects the presenter and the adapter
 * factory. It then sets up a horizontal channel list and hands control to the presenter. The
 * presenter drives the view back through configureMessaging, populateChannels and close, and it
 * receives click, resume, back and destroy events. newIntent writes the same extras that onCreate
 * reads, and it picks the tablet subclass on tablets.
 */
package com.evtetec.datg.android.abc.signin

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.adapter.AdapterItem
import com.evtetec.datg.android.abc.common.adapter.ItemAdapter
import com.evtetec.datg.android.abc.common.adapter.channel.Channel
import com.evtetec.datg.android.abc.common.content.AuthLayoutType
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.ui.BaseActivity
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Layout

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_sign_in_success.*

open class SignInSuccessActivity : BaseActivity(), SignInSuccess.View {

    @Inject
    lateinit var presenter: SignInSuccess.Presenter

    // Created in setupRecyclerView, so populateChannels must not run before that method.
    private lateinit var adapter: ItemAdapter

    @Inject
    lateinit var factory: AdapterItem.Factory

    // The module takes a non-null layout type, so the component is extended and this activity
    // injected only when one was passed. The other values are forwarded as they are, possibly
    // null.
    private fun inject(product: PlayerData?, heroData: HeroData?, layout: Layout?, layoutType: AuthLayoutType?, brand: Brand?, selectedChannelId: String?) {
        layoutType?.let {
            getApplicationComponent()
                    .plus(SignInSuccessModule(this, product, heroData, selectedChannelId, layout, layoutType, brand))
                    ?.inject(this)
        }
    }

    private fun setupRecyclerView() {
        // Uses the injected factory, which is why inject must run before this method.
        adapter = ItemAdapter(viewHolderFactory = factory.viewHolderFactory)

        signInSuccessChannelsRecyclerView.adapter = adapter
        // Channels are laid out in a single horizontal row that is not reversed.
        signInSuccessChannelsRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    // The button text is always set. Each optional text view is made visible and filled only when
    // its text is non-null, and a null leaves that view as the layout defined it.
    override fun configureMessaging(buttonText: String, title: String?, message: String?, subMessage: String?) {
        signInSuccessButton.text = buttonText

        title?.let {
            signInSuccessTitle.setVisible(true)
            signInSuccessTitle.text = it
        }

        message?.let {
            signInSuccessMessage.setVisible(true)
            signInSuccessMessage.text = it
        }

        subMessage?.let {
            signInSuccessSubMessage.setVisible(true)
            signInSuccessSubMessage.text = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in_success)

        val layout = intent.getParcelableExtra<Layout>(EXTRA_LAYOUT)
        val playerData: PlayerData? = intent.getParcelableExtra(EXTRA_PLAYER_DATA)
        val heroData = intent.getParcelableExtra<HeroData?>(EXTRA_HERO_DATA)
        // A safe cast, so a missing extra or one of another type yields null instead of throwing.
        val brand: Brand? = intent.getSerializableExtra(EXTRA_BRAND) as? Brand
        // newIntent stores the enum name. valueOf turns it back and throws on a name that is not
        // an AuthLayoutType constant.
        val layoutType = intent.getStringExtra(EXTRA_LAYOUT_TYPE)?.let {
            AuthLayoutType.valueOf(it)
        }
        val selectedChannelId: String? = intent.getStringExtra(EXTRA_SELECTED_CHANNEL_ID)

        // The order is injection, then adapter setup, then configureChannels. The adapter needs
        // the injected factory, and the presenter may call populateChannels, which adds to the
        // adapter.
        inject(playerData, heroData, layout, layoutType, brand, selectedChannelId)
        setupRecyclerView()

        presenter.configureChannels()
        signInSuccessButton.setOnClickListener { presenter.handleClick() }
    }

    override fun onDestroy() {
        // The presenter is told before the activity's own teardown runs.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun close() = finish()

    // super is not called, so the presenter decides whether to leave, for instance through close.
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    // Maps the channels to adapter items with the injected factory and appends them to what the
    // adapter already holds.
    override fun populateChannels(channels: List<Channel>) {
        adapter.addItems(factory.createAdapterItems(channels))
    }

    companion object {
        private const val EXTRA_LAYOUT = "com.evtetec.datg.android.starlord.signin.success.layout"
        private const val EXTRA_PLAYER_DATA = "com.evtetec.datg.android.starlord.signin.success.playerData"
        private const val EXTRA_HERO_DATA = "com.evtetec.datg.android.starlord.signin.success.heroData"
        private const val EXTRA_BRAND = "com.evtetec.datg.android.starlord.signin.success.brand"
        private const val EXTRA_LAYOUT_TYPE = "com.evtetec.datg.android.starlord.signin.success.layoutType"
        private const val EXTRA_SELECTED_CHANNEL_ID = "com.evtetec.datg.android.starlord.signin.success.selectedChannelId"

        /**
         * Builds the intent that onCreate reads. Null arguments are left out, so onCreate reads
         * them back as null.
         */
        fun newIntent(context: Context, product: PlayerData?, heroData: HeroData?, selectedChannelId: String?, layout: Layout?, layoutType: AuthLayoutType, brand: Brand?): Intent {
            // Tablets get TabletSignInSuccessActivity, and every other device gets this class.
            val clazz = if (context.isTablet()) {
                TabletSignInSuccessActivity::class.java
            } else {
                SignInSuccessActivity::class.java
            }

            return Intent(context, clazz).apply {
                layout?.let {
                    putExtra(EXTRA_LAYOUT, it)
                }

                product?.let {
                    putExtra(EXTRA_PLAYER_DATA, it)
                }

                heroData?.let {
                    putExtra(EXTRA_HERO_DATA, it)
                }

                brand?.let {
                    putExtra(EXTRA_BRAND, it)
                }

                // Always written, as the name string that valueOf matches in onCreate.
                putExtra(EXTRA_LAYOUT_TYPE, layoutType.name)

                selectedChannelId?.let {
                    putExtra(EXTRA_SELECTED_CHANNEL_ID, it)
                }
            }
        }
    }
}
