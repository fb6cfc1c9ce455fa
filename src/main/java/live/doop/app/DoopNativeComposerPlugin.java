/*
 * Shows a native message composer bar over the web view and keeps it in step with the page. show
 * builds the views on the UI thread: a surface pinned to the bottom of the decor view, an optional
 * glass layer, and a row with an attachment button, a rounded text field and an action button.
 * Clicks, focus changes and text edits all go through emit, which fires a "doop:native-composer"
 * window event carrying the owner, revision and text. sync and hide act only when the caller's
 * owner matches the one stored by show, and keyboardEdge lifts the surface above the keyboard.
 */
package live.doop.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;

import unnamed.ComposerSendButton;
import unnamed.ComposerSurface;
import unnamed.ComposerTextWatcher;
import unnamed.GlassView;
import unnamed.RoundedOutlineProvider;

@CapacitorPlugin(name = "NativeComposer")
public class DoopNativeComposerPlugin extends Plugin {
  /**
   * Root of the composer inside the decor view; null means nothing is shown, and remove and
   * keyboardEdge return early on it.
   */
  private FrameLayout surface;
  private GlassView glass;
  private LinearLayout row;
  private EditText input;
  private ComposerSendButton plus;
  private ComposerSendButton action;
  /**
   * Owner string given to show; sync and hide ignore calls that carry any other owner, and remove
   * clears it.
   */
  private String owner;
  /**
   * Starts at 0 on each show and is raised through nextRevision; sync writes text only when the
   * caller sends back this exact value, so page text based on an older revision never overwrites
   * newer native edits.
   */
  private int revision;
  /**
   * Bottom padding in pixels kept under the row; keyboardEdge subtracts it, so the surface moves
   * only once the keyboard rises higher than this space.
   */
  private int clearance;
  private float density;
  /**
   * The colors keep the values from the last show, because color() falls back to the current field
   * when a key is absent.
   */
  private int foreground = Color.rgb(24, 33, 57), actionBackground = foreground, actionForeground = Color.WHITE;
  /**
   * True while the code itself sets the text, so the text watcher can tell this apart from typing
   * through isSyncing.
   */
  private boolean syncing;

  /**
   * Density must be cached before any px call; the plugin also stores itself in the activity's
   * composerPlugin field.
   */
  @Override public void load() {
    density = getContext().getResources().getDisplayMetrics().density;
    ((MainActivity) getActivity()).composerPlugin = this;
  }

  /**
   * Converts dp to whole pixels, e.g. 40 dp at density 2.75 gives 110 px.
   */
  private int px(float value) { return Math.round(value * density); }
  private GradientDrawable background(int color, float radius) {
    GradientDrawable drawable = new GradientDrawable(); drawable.setColor(color); drawable.setCornerRadius(px(radius)); return drawable;
  }
  /**
   * A missing key or an unparsable string makes parseColor throw, and the catch returns the
   * fallback.
   */
  private int color(PluginCall call, String key, int fallback) { try { return Color.parseColor(call.getString(key, null)); } catch (Exception ignored) {} return fallback; }

  /**
   * Reads the live field text, so it may only run while input is non-null, that is, between show
   * and remove.
   */
  private void emit(String action) {
    JSObject payload = new JSObject(); payload.put("action", action); payload.put("owner", owner);
    payload.put("revision", revision); payload.put("text", input.getText().toString());
    bridge.triggerWindowJSEvent("doop:native-composer", payload.toString());
  }

  /**
   * Any character, even a space, switches to the send state: the attachment button is hidden and
   * the action is described as send. invalidate makes the action button redraw.
   */
  private void refresh() {
    boolean send = input.length() > 0;
    plus.setVisibility(send ? View.GONE : View.VISIBLE);
    action.setContentDescription(send ? "Send message" : "Record voice note");
    action.invalidate();
  }

  /**
   * Hides the keyboard while the field is still attached, then detaches the surface and drops the
   * references; a second call does nothing.
   */
  private void remove() {
    if (surface == null) return;
    if (input.hasFocus()) ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
    ((ViewGroup) surface.getParent()).removeView(surface); surface = null; glass = null; input = null; owner = null;
  }

  /**
   * View work is posted to the UI thread, and showSurface resolves the call there.
   */
  @PluginMethod public void show(PluginCall call) { getActivity().runOnUiThread(() -> showSurface(call)); }
  private void showSurface(PluginCall call) {
    // Removing first makes a repeated show replace the old composer instead of stacking it;
    // clearance of 52 dp at density 3 gives 156 px.
    remove(); owner = call.getString("owner", null); revision = 0; clearance = px(call.getDouble("clearance", 52.0).floatValue());
    foreground = color(call, "foreground", foreground); actionBackground = color(call, "actionBackground", actionBackground); actionForeground = color(call, "actionForeground", actionForeground);
    surface = new ComposerSurface(this, getContext());
    surface.setBackgroundColor(color(call, "surface", Color.parseColor("#e0ffffff")));
    // The glass layer is made only when glassTint is passed; it starts with zero height, and its
    // presence is what ownsSurface reports.
    if (call.getString("glassTint", null) != null) {
      glass = new GlassView(getContext(), bridge.getWebView(), color(call, "glassTint", Color.parseColor("#e0ffffff")));
      surface.addView(glass, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }
    row = new LinearLayout(getContext()); row.setOrientation(LinearLayout.HORIZONTAL); row.setGravity(Gravity.CENTER_VERTICAL);
    row.setPadding(px(8), px(8), px(8), px(8)); row.setMinimumHeight(px(call.getDouble("rowMinHeight", 56.0).floatValue()));
    plus = new ComposerSendButton(this, false); plus.setContentDescription("Add attachment");
    LinearLayout.LayoutParams plusParams = new LinearLayout.LayoutParams(px(40), px(40)); plusParams.rightMargin = px(8); row.addView(plus, plusParams);
    // The field grows from 1 to 4 lines, capped at 94 dp tall.
    input = new EditText(getContext()); input.setDefaultFocusHighlightEnabled(false); input.setSingleLine(false); input.setMinLines(1); input.setMaxLines(4);
    input.setMaxHeight(px(94)); input.setMinHeight(px(40)); input.setIncludeFontPadding(false); input.setGravity(Gravity.CENTER_VERTICAL);
    // The size comes in dp and is set in raw pixels, so the user's font scale does not change it.
    input.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(call.getDouble("fontSize", 16.0).floatValue())); input.setLineHeight(px(20));
    input.setPadding(px(16), px(10), px(16), px(10));
    input.setTextColor(foreground); input.setHintTextColor(color(call, "hintColor", Color.GRAY));
    input.setHint(call.getString("placeholder", "Write a message…"));
    input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    // Keeps the full-screen extract editor from replacing the bar in landscape.
    input.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    FrameLayout inputShell = new FrameLayout(getContext());
    inputShell.setBackground(background(color(call, "fieldBackground", Color.argb(209,244,246,250)), 24));
    // Clipping to the rounded outline keeps the field's content inside the 24 dp corners.
    inputShell.setOutlineProvider(new RoundedOutlineProvider(0, px(24))); inputShell.setClipToOutline(true);
    // Removing the field's own background lets the shell's rounded fill show through.
    input.setBackgroundTintList(null); input.setBackground(null);
    inputShell.addView(input, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // Zero width with weight 1 gives the field all the width left between the two 40 dp buttons.
    row.addView(inputShell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    action = new ComposerSendButton(this, true); LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(px(40), px(40)); actionParams.leftMargin = px(8); row.addView(action, actionParams);
    surface.addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    surface.setPadding(0, 0, 0, clearance);
    // Gravity BOTTOM pins the surface to the bottom of the decor view, with the row at its top and
    // the clearance below.
    FrameLayout.LayoutParams surfaceParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    ((ViewGroup) getActivity().getWindow().getDecorView()).addView(surface, surfaceParams);
    // Initial text is set under syncing so it does not count as an edit; the cursor goes to the
    // end, and refresh sets the buttons for that text.
    syncing = true; input.setText(call.getString("text", "")); input.setSelection(input.length()); syncing = false; refresh();
    input.addTextChangedListener(new ComposerTextWatcher(this));
    plus.setOnClickListener(v -> emit("attachment"));
    // Text that is only whitespace is reported as "voice", even though refresh shows the send
    // state for it.
    action.setOnClickListener(v -> emit(input.getText().toString().trim().isEmpty() ? "voice" : "send"));
    input.setOnFocusChangeListener((v,f)->emit(f?"focus":"blur")); input.setEnabled(!call.getBoolean("disabled", false)); action.setEnabled(!call.getBoolean("actionDisabled", false));
    // Places a composer that opens while the keyboard is already up; a negative stored height is
    // treated as 0.
    keyboardEdge(Math.max(0, ((MainActivity) getActivity()).keyboardEdgeHeight));
    JSObject result = new JSObject(); result.put("ownsSurface", glass != null); call.resolve(result);
  }

  @PluginMethod public void sync(PluginCall call) { getActivity().runOnUiThread(() -> syncSurface(call)); }
  private void syncSurface(PluginCall call) {
    if (input != null && owner != null && owner.equals(call.getString("owner", null))) {
      // With no text key the current text is used, so the compare below sees no change.
      String text = call.getString("text", input.getText().toString());
      // An omitted revision defaults to -1 and never matches a count that starts at 0; e.g. after
      // typing raises the revision to 3, a sync sent with 2 keeps the native text.
      if (call.getInt("revision", -1) == revision && !input.getText().toString().equals(text)) { syncing = true; input.setText(text); input.setSelection(input.length()); syncing = false; }
      input.setHint(call.getString("placeholder", input.getHint().toString())); input.setEnabled(!call.getBoolean("disabled", false));
      // A disabled action button is drawn at half opacity.
      action.setEnabled(!call.getBoolean("actionDisabled", false)); action.setAlpha(action.isEnabled() ? 1f : .5f); refresh();
      // refreshPending stops repeated syncs from queueing more than one glass refresh, which runs
      // 100 ms later.
      if (glass != null && !glass.refreshPending && glass.isAttachedToWindow()) { glass.refreshPending = true; glass.postDelayed(glass.refreshRunnable, 100L); }
    }
    call.resolve();
  }

  /**
   * Only the owner that opened the composer can close it; the call resolves either way.
   */
  @PluginMethod public void hide(PluginCall call) { getActivity().runOnUiThread(() -> { if (owner != null && owner.equals(call.getString("owner", null))) remove(); call.resolve(); }); }
  public void reset() { remove(); }
  @Override public void handleOnDestroy() { remove(); }
  /**
   * Lifts the surface by how far the keyboard edge rises above the clearance, e.g. edge 800 and
   * clearance 156 give -644, and edge 100 gives 0. Each call cancels the pending glass refresh and
   * reposts it at 180 ms, so during fast keyboard motion one refresh runs after it settles.
   */
  public void keyboardEdge(int edgeHeight) {
    if (surface == null) return; surface.setTranslationY(-Math.max(0, edgeHeight - clearance));
    if (glass != null) { Runnable refresh = glass.refreshRunnable; glass.removeCallbacks(refresh); glass.refreshPending = true; glass.postDelayed(refresh, 180L); }
  }

  // Accessors for the composer's views in unnamed: ComposerSendButton draws with these, and
  // ComposerTextWatcher turns a person's edit into a new revision, fresh buttons and an event.
  public static int getActionBackground(DoopNativeComposerPlugin plugin) { return plugin.actionBackground; }
  public static int getActionForeground(DoopNativeComposerPlugin plugin) { return plugin.actionForeground; }
  public static int getForeground(DoopNativeComposerPlugin plugin) { return plugin.foreground; }
  public static EditText getInput(DoopNativeComposerPlugin plugin) { return plugin.input; }
  public static int toPx(DoopNativeComposerPlugin plugin, float value) { return plugin.px(value); }
  public static boolean isSyncing(DoopNativeComposerPlugin plugin) { return plugin.syncing; }
  public static void nextRevision(DoopNativeComposerPlugin plugin) { plugin.revision++; }
  public static void refreshActions(DoopNativeComposerPlugin plugin) { plugin.refresh(); }
  public static void emitEvent(DoopNativeComposerPlugin plugin, String action) { plugin.emit(action); }
}
