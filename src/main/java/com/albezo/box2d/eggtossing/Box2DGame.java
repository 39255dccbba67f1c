/*
 * Hosts the egg-tossing game. When the network is up, onCreate starts four background fetches,
 * then sets up the Facebook session helper and copies tuning values from GameConfig into static
 * fields. It also attaches the cocos2d GL view to the layout with a hidden banner ad and runs the
 * main menu scene. Game layers reach the activity through static members such as multiplayer,
 * sprites, submitScore and startLevel. Sharing a score goes through onShare, which records a
 * pending action that performPendingAction posts once the session has publish permission.
 */
package com.albezo.box2d.eggtossing;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.eggtossing.R;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.session.SessionHolder;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.example.games.basegameutils.GameHelper;
import com.config.Notice;
import com.model.PromoConfig;
import com.http.BackgroundTask;
import com.http.FetchTask;
import com.nextpeer.android.i;
import com.nextpeer.android.p;
import com.utils.NetworkChecker;
import com.utils.SaveDataStore;
import com.utils.UrlPaths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class Box2DGame extends FragmentActivity implements GameOverLayer.GameOverListener,
		GameHelper.GameHelperListener {
	
	/**
	 * Flags shared with the game layers; onCreate resets sound, button sound and multiplayer to
	 * off and music to on every time the activity is created.
	 */
	public static boolean multiplayer;
	public static boolean soundEnabled;
	public static boolean musicEnabled;

	/**
	 * Gameplay tuning copied once from GameConfig in onCreate; later changes to GameConfig do not
	 * reach these copies until the activity is created again.
	 */
	public static float horizontalStep;
	public static int spawnInterval;
	public static int spawnRange;
	public static int maxRemoteEggs;
	public static float lowLeftX;
	public static float lowRightX;

	public static float highLeftX;
	public static float highRightX;
	public static float frameTime;
	public static boolean firstUpdateDone;
	public static boolean soundButtonOn;
	public static ArrayList sprites;

	public static int startingLives = 5;
	public static boolean gameStarted = false;

	private NextpeerBridge nextPeerBridge = null;
	/**
	 * Passed when asking the session for publish rights; hasPublishPermission checks for the same
	 * "publish_actions" entry.
	 */
	private static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");
	
	static {
		// Runs once when the class is first loaded, before any activity instance exists, so native
		// calls made later can resolve.
		System.loadLibrary("gdx");
	}

	private CCGLSurfaceView glView;

	private NoticeLoader noticeLoader;

	private SyncLoader syncLoader;

	private PromoLoader promoLoader;

	private GameConfigLoader configLoader;

	private UiLifecycleHelper uiHelper;
	private Session.StatusCallback sessionCallback = new SessionStatusCallback();

	/**
	 * Bundle key under which onSaveInstanceState stores the pending action's name and onCreate
	 * reads it back.
	 */
	private final String pendingActionKey = "com.facebook.samples.hellofacebook:PendingAction";

	private Request postRequest;
	/**
	 * One Bundle reused for every feed post, so each post overwrites the same five keys rather
	 * than adding new ones.
	 */
	private Bundle pendingParams = new Bundle();

	private Request.Callback postCallback;

	/**
	 * Share step to resume after a session change; performPendingAction acts only on POST_PHOTO,
	 * and every other value falls through to the default branch.
	 */
	private enum PendingAction {
		NONE, POST_PHOTO, POST_STATUS_UPDATE
	}

	private PendingAction pendingAction = PendingAction.NONE;

	/**
	 * The field is copied to a local and cleared before acting, so a repeated session callback
	 * cannot post twice. Without publish permission the action is re-armed, and the next
	 * OPENED_TOKEN_UPDATED callback retries it. Link, picture and description come from
	 * SaveDataStore, which the notice and promo loaders fill, and the caption is the app name.
	 */
	private void performPendingAction() {
		PendingAction pendingAction = this.pendingAction;
		this.pendingAction = PendingAction.NONE;
		switch (pendingAction) {
		case POST_PHOTO:
			if (hasPublishPermission()) {
				final Resources resources = getResources();
				final String caption = resources.getString(R.string.app_name);
				final String description = SaveDataStore.getInstance(getApplicationContext()).getDescription();
				final String picture = SaveDataStore.getInstance(getApplicationContext()).getPicture();
				pendingParams.putString("link", SaveDataStore.getInstance(getApplicationContext()).getLink());
				pendingParams.putString("picture", picture);
				pendingParams.putString("caption", caption);
				pendingParams.putString("description", description);
				String message = String.format(SaveDataStore.getInstance(getApplicationContext()).getMessageFormat(),
						GamePlayLayer.score);
				pendingParams.putString("message", message);
				postRequest = new Request(Session.getActiveSession(), "me/feed", pendingParams, HttpMethod.POST,
						postCallback);
				postRequest.executeAsync();
			} else {
				this.pendingAction = PendingAction.POST_PHOTO;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A cancel or authorization failure while an action is pending shows a dialog and drops the
	 * action. A token update, as after granting new publish permissions, runs the pending action.
	 * Any other state is ignored.
	 */
	private final class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (pendingAction != PendingAction.NONE
					&& (exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException)) {
				new AlertDialog.Builder(Box2DGame.this).setTitle(R.string.cancelled)
						.setMessage(R.string.permission_not_granted).setPositiveButton(R.string.ok, null).show();
				pendingAction = PendingAction.NONE;
			} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
				performPendingAction();
			}

		}
	}

	AdView adView;

	private Timer adTimer;

	GamePlayLayer gameScene = null;

	final void setUpNextPeer() {

		// The new bridge is registered with SessionHolder and linked back to this activity before
		// i.a() is called.
		nextPeerBridge = new NextpeerBridge(this);
		if (nextPeerBridge != null) {
			SessionHolder.getInstance(nextPeerBridge);
			nextPeerBridge.setGame(this);
		}
		if (nextPeerBridge != null) {
			i.a();
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each of the four loaders starts only when connected and when its field is null or its
		// last run has FINISHED, so a running fetch is never duplicated.
		if (NetworkChecker.isConnected(getApplicationContext())) {
			if (noticeLoader == null || noticeLoader.getStatus() == BackgroundTask.Status.FINISHED) {

				noticeLoader = (NoticeLoader) new NoticeLoader(getApplicationContext()).executeOnExecutor(
						BackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);
			}
		}
		if (NetworkChecker.isConnected(getApplicationContext())) {
			if (promoLoader == null || promoLoader.getStatus() == BackgroundTask.Status.FINISHED) {

				promoLoader = (PromoLoader) new PromoLoader(getApplicationContext()).executeOnExecutor(
						BackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);
			}
		}
		if (NetworkChecker.isConnected(getApplicationContext())) {
			if (configLoader == null || configLoader.getStatus() == BackgroundTask.Status.FINISHED) {

				configLoader = (GameConfigLoader) new GameConfigLoader(getApplicationContext()).executeOnExecutor(
						BackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);
			}
		}
		if (NetworkChecker.isConnected(getApplicationContext())) {
			if (syncLoader == null || syncLoader.getStatus() == BackgroundTask.Status.FINISHED) {

				syncLoader = (SyncLoader) new SyncLoader(getApplicationContext()).executeOnExecutor(
						BackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);
			}
		}
		uiHelper = new UiLifecycleHelper(this, sessionCallback);
		uiHelper.onCreate(savedInstanceState);

		// Restores a share that was waiting for permission when the activity was recreated.
		if (savedInstanceState != null) {
			String name = savedInstanceState.getString(pendingActionKey);
			pendingAction = PendingAction.valueOf(name);
		}
		// getString("id") throws JSONException when a returned object lacks "id", which skips both
		// the error toast and the success dialog. Otherwise an error shows a toast and success
		// shows a dialog, each posted to the UI thread.
		postCallback = new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				GraphObject graphObject = response.getGraphObject();
				JSONObject graphResponse = graphObject != null ? graphObject.getInnerJSONObject() : null;
				try {
					if (graphResponse != null) {
						graphResponse.getString("id");
					}
					final FacebookRequestError error = response.getError();
					if (error != null) {
						Box2DGame.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT)
										.show();
							}
						});
					} else {
						Box2DGame.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {

								new AlertDialog.Builder(Box2DGame.this).setTitle(R.string.facebook)
										.setMessage(R.string.sucessful).setPositiveButton(R.string.ok, null).show();
							}
						});
					}
				} catch (JSONException e) {
				}
			}
		};
		// Defaults for every new game session: sound off, music on, single player.
		soundEnabled = false;
		soundButtonOn = false;
		multiplayer = false;
		musicEnabled = true;
		horizontalStep = GameConfig.horizontalStep;
		spawnInterval = GameConfig.spawnInterval;
		spawnRange = GameConfig.spawnRange;
		maxRemoteEggs = GameConfig.maxRemoteEggs;
		lowLeftX = GameConfig.lowLeftX;
		lowRightX = GameConfig.lowRightX;
		highLeftX = GameConfig.highLeftX;
		highRightX = GameConfig.highRightX;
		// Fullscreen and keep-screen-on, so the display neither shows the status bar nor dims
		// during play.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// attach the OpenGL view to a window
		glView = new CCGLSurfaceView(this);
		CCDirector.sharedDirector().attachInView(glView);

		// set portrait orientation
		CCDirector.sharedDirector().setDeviceOrientation(1);

		// set aspect ratio
		CCDirector.sharedDirector().setScreenSize(720, 1280);

		// The GL view is added to the layout's frame after setContentView; the banner is added
		// later, so a FrameLayout draws it on top, pinned to the bottom.
		setContentView(R.layout.activity_main);
		// 1/60 s, about 16.7 ms per frame, targets 60 frames per second.
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);
		FrameLayout frame = (FrameLayout)findViewById(R.id.layout_main);
		frame.addView(glView);
		adView = new AdView(CCDirector.sharedDirector().getActivity());
		adView.setAdSize(AdSize.f);
		
		adView.setAdUnitId(CCDirector.sharedDirector().getActivity().getResources()
					.getString(R.string.admob_id));
		AdRequest adRequest = new AdRequest.Builder().build();

		// Load failures are swallowed; the banner starts GONE either way and only the onResume
		// timer makes it visible.
		try {
			adView.loadAd(adRequest);
		} catch (Exception e) {
		}
		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		adView.setVisibility(View.GONE);
		frame.addView(adView,
				adParams);
		// A new shared list on each creation, so sprites from an earlier activity instance are not
		// carried over.
		sprites = new ArrayList();

		// The menu scene is given this activity as its entry point to the game.
		CCDirector.sharedDirector().runWithScene(MainMenuLayer.createScene(this));
	}

	/**
	 * After the base fetch returns a non-empty body, it parses a Notice and stores description,
	 * url, link and message in SaveDataStore. It returns the raw body whether or not parsing
	 * succeeded.
	 */
	public final class NoticeLoader extends FetchTask {

		public NoticeLoader(Context context) {
			super(context);
		}

		@Override
		public final String buildUrl() {

			return UrlPaths.BASE_URL + UrlPaths.NOTICE_PATH;
		}
		
		@Override
		protected final String doInBackground(Void... params) {
			
			String resp = super.doInBackground(params);
			if (!TextUtils.isEmpty(resp)) {

				Notice info = Notice.parse(resp);
				if (info != null) {
					SaveDataStore.getInstance(getApplicationContext()).setDescription(info.getDescription());
					SaveDataStore.getInstance(getApplicationContext()).setUrl(info.getUrl());
					SaveDataStore.getInstance(getApplicationContext()).setLink(info.getLink());
					SaveDataStore.getInstance(getApplicationContext()).setMessage(info.getMessage());
				}

			}
			return resp;
		}
	}

	/**
	 * buildUrl has a side effect: on a launch count of 0 it increments the count and returns the
	 * init path, so later calls use the update path. For example, a fresh install hits init once;
	 * the count becomes 1, and every later launch hits update.
	 */
	public final class SyncLoader extends FetchTask {

		public SyncLoader(Context context) {
			super(context);
		}

		@Override
		public final String buildUrl() {
			String url = null;
			if (SaveDataStore.getInstance(getApplicationContext()).getLaunchCount() == 0) {

				SaveDataStore.getInstance(getApplicationContext()).incrementLaunchCount();
				url = UrlPaths.BASE_URL + UrlPaths.SYNC_INIT_PATH;
			} else {

				url = UrlPaths.BASE_URL + UrlPaths.SYNC_UPDATE_PATH;
			}
			return url;
		}

		@Override
		protected final String doInBackground(Void... params) {
			return super.doInBackground(params);
		}
	}

	/**
	 * This follows the same pattern as NoticeLoader, and the stored picture is what
	 * performPendingAction posts.
	 */
	public final class PromoLoader extends FetchTask {

		public PromoLoader(Context context) {
			super(context);
		}

		@Override
		public final String buildUrl() {

			return UrlPaths.BASE_URL + UrlPaths.PROMO_PATH;
		}
		
		@Override
		protected final String doInBackground(Void... params) {
			
			String resp = super.doInBackground(params);
			if (!TextUtils.isEmpty(resp)) {

				PromoConfig promoConfig = PromoConfig.parse(resp);
				if (promoConfig != null) {
					SaveDataStore.getInstance(getApplicationContext()).setTweetText(promoConfig.getTweetText());
					SaveDataStore.getInstance(getApplicationContext()).setPicture(promoConfig.getPicture());
					SaveDataStore.getInstance(getApplicationContext()).setCaption(promoConfig.getCaption());
				}

			}
			return resp;
		}
	}

	/**
	 * Copies the rating, Facebook and review-link settings from the parsed config into static
	 * GameConfig fields. The fully qualified name separates the parsed com.config.GameConfig from
	 * this package's GameConfig.
	 */
	public final class GameConfigLoader extends FetchTask {

		public GameConfigLoader(Context context) {
			super(context);
		}

		@Override
		public final String buildUrl() {

			return UrlPaths.BASE_URL + UrlPaths.CONFIG_PATH;
		}
		
		@Override
		protected final String doInBackground(Void... params) {
			
			String resp = super.doInBackground(params);
			if (!TextUtils.isEmpty(resp)) {

				com.config.GameConfig gameConfig = com.config.GameConfig.parse(resp);
				if (gameConfig != null) {
					GameConfig.rateDialogEnabled = gameConfig.isAskReview();
					GameConfig.rateMessage = gameConfig.getContent();
					GameConfig.useFb = gameConfig.isUseFb();
					GameConfig.fbId = gameConfig.getFbId();
					GameConfig.useLink = gameConfig.isUseLink();
					GameConfig.linkReview = gameConfig.getLinkReview();
					GameConfig.showButton = gameConfig.isShowButton();
					GameConfig.minRateCount = gameConfig.getCountOpen();
				}

			}
			return resp;
		}
	}

	/**
	 * Created in onStart; the static methods below depend on onStart having run at least once.
	 */
	private static GameHelper gamesHelper;

	@Override
	public final void onSignInFailed() {
		System.out.println("sign in failed");
	}

	@Override
	public final void onSignInSucceeded() {
		System.out.println("sign in succeeded");
	}

	/**
	 * Registers this activity as listener, then runs e() on the UI thread; any exception ends the
	 * call silently.
	 */
	public final void connectGamesClient() {
		try {
			gamesHelper.a((GameHelper.GameHelperListener) this);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					gamesHelper.e();
				}
			});
		} catch (Exception e) {
			return;
		}
	}
	
	public static boolean isSignedIn(){
		return gamesHelper.c();
	}

	/**
	 * Any exception from the submit is swallowed, and the score is not retried.
	 */
	public static void submitScore(int score) {
		System.out.println("in submit score");
		try {
			gamesHelper.b().a(GameConfig.leaderboardId, score);
		} catch (Exception e) {
		}
	}

	public final void showLeaderboard() {
		// Request code 5000 comes back through onActivityResult, which hands it to gamesHelper.
		startActivityForResult(gamesHelper.b().a(GameConfig.leaderboardId), 5000);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Saved data is reloaded and a new games helper built every time the activity becomes
		// visible.
		SaveDataStore.getInstance(CCDirector.sharedDirector().getActivity()).load();
		gamesHelper = new GameHelper(CCDirector.sharedDirector().getActivity());
		gamesHelper.a("MYTAG");
		EasyTracker.getInstance(this).a(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).a();
	}

	/**
	 * The ad timer is cancelled so the banner stops toggling while paused; onResume schedules a
	 * new one.
	 */
	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
		SoundManager.getInstance().pauseMusic();
		CCDirector.sharedDirector().onPause();
		if (nextPeerBridge != null && i.d()) {

			i.c();
		}
		if (adTimer != null) {

			adTimer.cancel();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		SoundManager.getInstance().resumeMusic();
		uiHelper.onResume();
		// A cancelled Timer cannot be reused, so each resume builds a new one. The banner first
		// toggles after bannerDelaySeconds, then every bannerPeriodSeconds; with 30 and 60 it shows
		// at 30 s, hides at 90 s and shows again at 150 s.
		adTimer = new Timer();
		// Toggles the banner's visibility on every tick.
		adTimer.schedule(
				new TimerTask() {
					
					@Override
					public void run() {
						
						new Thread(){
							@Override
							public void run() {
								
								// View visibility has to be changed on the UI thread, so the
								// toggle is posted there.
								CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										
										if (adView.getVisibility() == View.GONE) {
											
											adView.setVisibility(View.VISIBLE);
										}else{
											
											adView.setVisibility(View.GONE);
										}
									}
								});
							}
						}.start();
					}
				}, GameConfig.bannerDelaySeconds * 1000L, GameConfig.bannerPeriodSeconds * 1000L);
		// The director resumes after the ad timer is scheduled.
		CCDirector.sharedDirector().onResume();
	}

	/**
	 * Stops the director, then cancels the notice, config and promo loaders only if they are still
	 * RUNNING, clearing their fields. Finally it cancels the ad timer.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
		CCDirector.sharedDirector().end();
		if (noticeLoader != null) {

			if (noticeLoader.getStatus() == BackgroundTask.Status.RUNNING) {

				noticeLoader.cancel();
				noticeLoader = null;
			}
		}
		if (configLoader != null) {

			if (configLoader.getStatus() == BackgroundTask.Status.RUNNING) {

				configLoader.cancel();
				configLoader = null;
			}
		}
		if (promoLoader != null) {

			if (promoLoader.getStatus() == BackgroundTask.Status.RUNNING) {

				promoLoader.cancel();
				promoLoader = null;
			}
		}
		if (adTimer != null) {

			adTimer.cancel();
		}
	}

	/**
	 * Back presses are ignored, so the activity does not close from the back key.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);

		// Saved by name so onCreate can restore it with valueOf.
		outState.putString(pendingActionKey, pendingAction.name());
	}

	/**
	 * With no active session nothing happens. A session that is neither opened nor closed is
	 * opened for read with sessionCallback, and no action is armed. Otherwise POST_PHOTO is armed
	 * and either posted at once or deferred until publish permission arrives through the callback.
	 */
	@Override
	public final void onShare() {
		Session session = Session.getActiveSession();

		if (session != null) {
			if (!session.isOpened() && !session.isClosed()) {
				session.openForRead(new Session.OpenRequest(CCDirector.sharedDirector().getActivity())
						.setCallback(sessionCallback));
			} else {
				Session session2 = Session.getActiveSession();

				if (session2 != null) {
					pendingAction = PendingAction.POST_PHOTO;
					if (hasPublishPermission()) {
						// We can do the action right away.
						performPendingAction();
					} else {
						// We need to get new permissions, then complete the
						// action when we get called back.
						session2.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, PUBLISH_PERMISSIONS));
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent data) {
		super.onActivityResult(requestCode, responseCode, data);
		// Both helpers see every result; the games helper is notified first.
		gamesHelper.a(requestCode, responseCode);
		uiHelper.onActivityResult(requestCode, responseCode, data);
	}

	/**
	 * True only when an active session exists and its permissions include publish_actions.
	 */
	private static boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		return session != null && session.getPermissions().contains("publish_actions");
	}

	public final void forwardNextPeerEvent(final p message) {

		// Messages that arrive while gameScene is null are dropped.
		if (gameScene != null) {
			gameScene.onNetworkMessage(message);
		}
	}

	/**
	 * multiplayer and the session timestamp are set before the game scene replaces the current
	 * one.
	 */
	public static void startLevel(long time) {
		// The game scene is built with MainMenuLayer.game.
		multiplayer = true;
		SessionHolder.getInstance().timestamp = time;
		SoundManager.getInstance().playSound(CCDirector.sharedDirector().getActivity().getBaseContext(), R.raw.buttonclick);
		CCDirector.sharedDirector().replaceScene(GamePlayLayer.createScene(MainMenuLayer.game));
	}

	// Intentionally empty.
	public static void updateState() {
	}
}
