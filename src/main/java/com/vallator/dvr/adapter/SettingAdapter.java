/*
 * Drives a RecyclerView list of camera settings. Each SettingItem becomes a tap-to-open row,
 * except Volume and EV items with exactly two options, which become a seek bar row whose range
 * comes from those two option keys. Taps are routed by item key to a confirmation dialog, a Wi-Fi
 * password dialog, the agreement dialog or an option picker. The adapter listens to the picker and
 * to the confirmation dialog itself, so their results come back through onOptionSelected and
 * onConfirm. Those callbacks and the seek bar send changes to the camera through HttpClient and
 * treat any reply containing CameraClient.RESPONSE_OK as success. Option and seek bar changes are
 * then written into the SettingItem before the list redraws.
 */
package com.vallator.dvr.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.vallator.dvr.R;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.bean.SettingItem;
import com.vallator.dvr.enums.SettingLayoutTypeEnums;
import com.vallator.dvr.ui.widget.ConfirmDialog;
import com.vallator.dvr.ui.widget.Dialog.AgreementDialog;
import com.vallator.dvr.ui.widget.Dialog.DvrSettingDialog;
import com.vallator.dvr.ui.widget.SettingSelectDialog;
import com.vallator.dvr.utils.ToastUtils;
import com.vallator.dvr.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import dvr.oneed.com.ait_wifi_lib.utils.LogUtils;
import dvr.oneed.com.ait_wifi_lib.utils.PrefsUtils;
import dvr.oneed.com.ait_wifi_lib.utils.WifiScanner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SettingSelectDialog.OptionSelectListener, ConfirmDialog.ConfirmDialogListener {
    private Context context;
    /**
     * The caller's list is stored as given, so successful changes are written into its SettingItem
     * objects in place.
     */
    private ArrayList<SettingItem> items;
    /**
     * Created on first use by showSelectPopup. sendModifyRequest dismisses it in both of its
     * callbacks, and those callbacks only run after a choice has been made in this picker.
     */
    private SettingSelectDialog settingPopup;
    private ConfirmDialog confirmDialog;
    /**
     * formatDialog and resetDialog are loading dialogs that onConfirm builds once and shows while
     * an SD format or a factory reset runs.
     */
    DvrSettingDialog formatDialog;
    DvrSettingDialog resetDialog;
    /**
     * Only onOptionSelected reads this, and only the character at index 19, to decide whether a
     * 2160 choice needs the rear camera check.
     */
    private String deviceStatus;
    private AgreementDialog agreementDialog;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A seek bar needs exactly two option keys to give its range. A Volume or EV item with any
        // other number of options falls back to the dialog row.
        SettingItem settingItem = items.get(position);
        String key = settingItem.getKey();
        if ("Volume".equals(key) || "EV".equals(key)) {
            int size = settingItem.getOptions().size();
            if (size == 2) {
                return SettingLayoutTypeEnums.TYPE_SEEKBAR.value();
            } else {
                return SettingLayoutTypeEnums.TYPE_DIALOG.value();
            }
        } else {
            return SettingLayoutTypeEnums.TYPE_DIALOG.value();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The view type is recomputed here so that the cast below matches the holder that
        // onCreateViewHolder built for this position.
        int itemViewType = getItemViewType(position);
        final SettingItem item = items.get(position);
        if (itemViewType == SettingLayoutTypeEnums.TYPE_DIALOG.value()) {
            final DialogViewHolder dialogViewHolder = (DialogViewHolder) holder;
            // The style is reset on every bind because a recycled row keeps the clickability and
            // arrow of whatever item it showed before.
            updateItemStyle(item, dialogViewHolder.ivNext, dialogViewHolder.dvr_parent);
            setFormattedText(item.getTitle(), dialogViewHolder.tvTitle);
            setFormattedText(item.getShowText(), dialogViewHolder.tvSelectedTitle);
            // The row displays the readable text, while the raw value is kept as the tag on the
            // same view.
            setTagText(item.getValue(), dialogViewHolder.tvSelectedTitle);
            // The holder is stored on the row so that the click handler can read the row's
            // position at tap time rather than the position captured at bind time.
            dialogViewHolder.dvr_parent.setTag(dialogViewHolder);
            dialogViewHolder.dvr_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("FactoryReset".equals(item.getKey())) {
                        showConfirmDialog(R.string.xhf_return_default_dialog, item.getKey());
                    } else if ("Net.WIFI_AP.CryptoKey".equals(item.getKey())) {
                        // Which password dialog opens depends on the connected SSID. A name
                        // containing D150 or D100, or a model that WifiScanner supports, gets
                        // showCryptoKeyDialog; every other network gets showDefaultKeyDialog.
                        String wifiName = WifiScanner.getSsid(context);
                        if (!TextUtils.isEmpty(wifiName) && (wifiName.contains("D150") || wifiName.contains("D100"))) {
                            showCryptoKeyDialog();
                        } else if (WifiScanner.isSupportedModel(wifiName)) {
                            showCryptoKeyDialog();
                        } else {
                            showDefaultKeyDialog();
                        }

                    } else if ("SD0".equals(item.getKey())) {
                        showConfirmDialog(R.string.dvr_format_sd_really, item.getKey());
                    } else if ("FWversion".equals(item.getKey())
                            || "AppVersion".equals(item.getKey())) {
                        // version entries are read-only
                    } else if ("Agreement".equals(item.getKey())) {
                        // Built once and reused. It is configured with the cancel text on its
                        // disagree button and with the agree button hidden.
                        if (agreementDialog == null) {
                            agreementDialog = new AgreementDialog(context);
                            agreementDialog.setExitOnDisagree(false);
                            agreementDialog.hideAgreeButton();
                            agreementDialog.setDisagreeText(context.getResources().getString(R.string.cancel));
                        }
                        if (!agreementDialog.isShowing()) {
                            agreementDialog.show();
                        }
                    } else {
                        // The item is fetched by the holder's layout position at the moment of the
                        // tap, so it matches what the row shows now.
                        DialogViewHolder viewHolder = (DialogViewHolder) v.getTag();
                        int position = viewHolder.getLayoutPosition();
                        SettingItem settingItem = items.get(position);
                        showSelectPopup(settingItem, viewHolder.tvSelectedTitle);
                    }
                }
            });
        } else if (itemViewType == SettingLayoutTypeEnums.TYPE_SEEKBAR.value()) {
            SeekBarViewHolder seekBarViewHolder = (SeekBarViewHolder) holder;
            updateItemStyle(item, seekBarViewHolder.ivNext, seekBarViewHolder.dvr_parent);
            // The first parsed key becomes max and the second becomes min, and the swap below
            // fixes the order, so either iteration order works. Example: keys parsing to 0 and 10
            // give max 0 and min 10, which are then swapped to min 0 and max 10.
            Set<String> featuresKey = item.getOptions().keySet();
            Iterator<String> iterator = featuresKey.iterator();
            int max = 0;
            if (iterator.hasNext()) {
                String next = iterator.next();
                max = parseNumber(next);
            }
            // This 10 is only a fallback. A seek bar row always has exactly two options, so the
            // second key always overwrites it.
            int min = 10;
            if (iterator.hasNext()) {
                String next = iterator.next();
                min = parseNumber(next);
            }

            if (min >= max) {
                int temp = max;
                max = min;
                min = temp;
            }

            // setMin exists only from API 26. On older devices the bar starts at 0, whatever min
            // was parsed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                seekBarViewHolder.mSeekBar.setMin(min);
            }
            setFormattedText(item.getTitle(), seekBarViewHolder.tvTitle);
            seekBarViewHolder.mSeekBar.setMax(max);
            // This runs after updateItemStyle, so a seek bar row is never clickable as a whole and
            // only the bar itself takes input.
            seekBarViewHolder.dvr_parent.setClickable(false);
            // parseNumber keeps digits only, so a stored value of "EV3" gives a progress of 3. A
            // minus sign is dropped along with the other non-digits.
            seekBarViewHolder.mSeekBar.setProgress(parseNumber(item.getValue()));
            if ("Volume".equals(item.getKey())) {
                seekBarViewHolder.ivLast.setImageResource(R.mipmap.icon_volumn_dec);
                seekBarViewHolder.ivNext.setImageResource(R.mipmap.icon_volumn_inc);
            } else if ("EV".equals(item.getKey())) {
                seekBarViewHolder.ivLast.setImageResource(R.mipmap.icon_ev_dec);
                seekBarViewHolder.ivNext.setImageResource(R.mipmap.icon_ev_inc);
            }
            seekBarViewHolder.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The camera is called only when the finger lifts, not on every step of
                    // progress. Volume sends the bare number, while EV adds a prefix: a progress
                    // of 3 is sent as "EV3".
                    if ("Volume".equals(item.getKey())) {
                        sendSeekValue(seekBar, item, "");
                    } else if ("EV".equals(item.getKey())) {
                        sendSeekValue(seekBar, item, "EV");
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_DIALOG gets the seek bar layout.
        if (viewType == SettingLayoutTypeEnums.TYPE_DIALOG.value()) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_dialog, parent, false);
            return new DialogViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_seekbar, parent, false);
        return new SeekBarViewHolder(view);
    }

    /**
     * Strips every non-digit and parses whatever is left. "EV3" gives 3, "1.5" gives 15, and null,
     * empty or digit-free text gives 0. A run of digits too long for an int makes parseInt throw.
     */
    private int parseNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        String regEx = "[^0-9]";// 只保留数字
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(text);
        String afterRegex = m.replaceAll("").trim();
        if (!TextUtils.isEmpty(afterRegex)) {
            return Integer.parseInt(afterRegex);
        }
        return 0;
    }

    /**
     * The constructor fills these fields through ButterKnife.bind. They are left non-private so
     * that SettingAdapter$DialogViewHolder$$ViewBinder can assign them.
     */
    public class DialogViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_selected_title)
        TextView tvSelectedTitle;
        @Bind(R.id.iv_next)
        ImageView ivNext;
        @Bind(R.id.dvr_parent)
        LinearLayout dvr_parent;

        public DialogViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Filled in the same way by SettingAdapter$SeekBarViewHolder$$ViewBinder. ivLast and ivNext
     * get their Volume or EV icons in onBindViewHolder.
     */
    public class SeekBarViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.iv_last)
        ImageView ivLast;
        @Bind(R.id.mSeekBar)
        SeekBar mSeekBar;
        @Bind(R.id.iv_next)
        ImageView ivNext;
        @Bind(R.id.dvr_parent)
        LinearLayout dvr_parent;

        public SeekBarViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Nothing is built here; each dialog is created the first time it is needed.
     */
    public SettingAdapter(Context context, ArrayList<SettingItem> items, String deviceStatus) {
        this.context = context;
        this.items = items;
        this.deviceStatus = deviceStatus;
    }

    /**
     * A single dialog serves both SD format and factory reset. The key is set on every call so
     * that onConfirm knows which action was confirmed, and the key and text are updated even if
     * the dialog is already showing.
     */
    private void showConfirmDialog(int id, String key) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(context);
            confirmDialog.setConfirmListener(SettingAdapter.this);
        }
        confirmDialog.setKey(key);
        String content = context.getResources().getString(id);
        confirmDialog.setContent(content);
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * Applies an option chosen in the picker. On success the label, the tag and the SettingItem
     * take the new value, and notifyDataSetChanged rebinds every row from the items. On failure
     * only the toast is shown.
     */
    private void sendModifyRequest(final TextView tvSelect, final SettingItem item, final String value, final String showText) {
        HttpClient.getInstance().setCameraParam(context, item.getKey(), value, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                settingPopup.dismiss();
                showSaveResult(false);
            }

            @Override
            public void onResponse(String response) {
                settingPopup.dismiss();
                if (response.contains(CameraClient.RESPONSE_OK)) {
                    showSaveResult(true);
                    setFormattedText(showText, tvSelect);
                    tvSelect.setTag("" + value);
                    item.setShowText(showText);
                    item.setValue(value);
                    notifyDataSetChanged();
                } else {
                    showSaveResult(false);
                }
            }
        });
    }

    /**
     * Sends the prefix plus the current progress. On success the value is stored in that same
     * prefixed form, which parseNumber reads back on the next bind.
     */
    private void sendSeekValue(final SeekBar seekBar, final SettingItem item, final String prefix) {
        HttpClient.getInstance().setCameraParam(context, item.getKey(), prefix + seekBar.getProgress(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showSaveResult(false);
            }

            @Override
            public void onResponse(String response) {
                if (response.contains(CameraClient.RESPONSE_OK)) {
                    showSaveResult(true);
                    item.setValue(prefix + seekBar.getProgress());
                    notifyDataSetChanged();
                } else {
                    showSaveResult(false);
                }
            }
        });
    }

    private void showSaveResult(boolean success) {
        if (success) {
            ToastUtils.show(context, context.getString(R.string.rem_modify_car_info_success), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.show(context, context.getString(R.string.rem_modify_car_info_fail), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The picker is opened only when it isn't already showing, so a second tap while it is open
     * does nothing.
     */
    private void showSelectPopup(SettingItem item, TextView tvSelect) {
        if (settingPopup == null) {
            settingPopup = new SettingSelectDialog(context);
            settingPopup.setSelectListener(this);
        }
        if (!settingPopup.isShowing()) {
            settingPopup.showWithItems(tvSelect, item);
        }
    }

    /**
     * Lets code outside the adapter close the SD format loading dialog, which onConfirm leaves
     * open when the camera replies with an empty body.
     */
    public void dismissFormatDialog() {
        if (formatDialog != null && formatDialog.isShowing()) {
            formatDialog.dismiss();
        }
    }

    /**
     * Text may carry a prefix before "###". "A###123" shows "A" followed by string resource 123 if
     * that resource exists, or "A123" if it does not. All-digit text is tried as a string resource
     * id, while any other text is shown as is and its prefix is dropped.
     */
    private void setFormattedText(String text, TextView mTextView) {
        if (TextUtils.isEmpty(text)) {
            mTextView.setText("");
            return;
        }
        String tempTag = "";
        // Only the first two parts are used; anything after a second "###" is ignored.
        String[] values = text.split("###");
        if (values.length > 1) {
            tempTag = values[0];
            text = values[1];
        }
        String patternString = "^\\d+$";
        boolean isConform = Pattern.matches(patternString, text);
        if (isConform) {
            try {
                int resId = Integer.parseInt(text);
                text = this.context.getResources().getString(resId);
            } catch (Exception e) {
                // not a string resource id: the number itself is shown
            } finally {
                mTextView.setText("" + tempTag + text);
            }
        } else {
            mTextView.setText(text);
        }
    }

    /**
     * Builds a new dialog on every tap. While the password change runs, pending heartbeat requests
     * are cancelled and DvrApp.heartbeatEnabled is cleared. onAfter, which the callback runs once
     * the request ends, sets the flag back whether the request succeeded or failed.
     */
    private void showCryptoKeyDialog() {
        DvrSettingDialog setWifiDialog = new DvrSettingDialog(context, new DvrSettingDialog.OnPasswordListener() {
            @Override
            public void onPasswordSet(String ssid, final String password) {
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                HttpClient.getInstance().setWifi(context, password, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        showSaveResult(false);
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            showSaveResult(true);
                            // On success the new password is saved in both preference stores
                            // before reconnecting.
                            PrefsUtils.putString(context, "wifi_pwd", password);
                            SpUtils.putString(context, "reset_wifi", "ok");
                            HttpClient.getInstance().reconnectWifi(context, null);
                        } else {
                            showSaveResult(false);
                        }
                    }
                });

            }

            @Override
            public void onCancel() {
            }
        });
        setWifiDialog.show();
    }

    /**
     * Follows the same flow as showCryptoKeyDialog but passes "123456" to the dialog. It also
     * cancels the tagged heartbeat requests, but DvrApp.heartbeatEnabled is left unchanged here.
     */
    private void showDefaultKeyDialog() {
        final DvrSettingDialog setWifiDialog = new DvrSettingDialog(context, "123456", true,
                new DvrSettingDialog.OnPasswordListener() {
                    @Override
                    public void onPasswordSet(String ssid, final String password) {
                        OkHttpUtils.getInstance().cancelTag("heartbeat");
                        HttpClient.getInstance().setWifi(context, password, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                showSaveResult(false);
                            }

                            @Override
                            public void onResponse(String response) {
                                if (response.contains(CameraClient.RESPONSE_OK)) {
                                    showSaveResult(true);
                                    PrefsUtils.putString(context, "wifi_pwd", password);
                                    SpUtils.putString(context, "reset_wifi", "ok");
                                    HttpClient.getInstance().reconnectWifi(context, null);
                                } else {
                                    showSaveResult(false);
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        setWifiDialog.show();
    }

    @Override
    public void onOptionSelected(final TextView tvSelect, final String value, final String showText, final SettingItem item) {
        // Pending heartbeat requests are cancelled before any camera command is sent.
        OkHttpUtils.getInstance().cancelTag("heartbeat");
        if ("VideoRes".equals(item.getKey())) {
            // the 20th character of the device status decides whether 2160 needs a camera check first
            int status = 1;
            if (!TextUtils.isEmpty(deviceStatus) && deviceStatus.length() >= 20) {
                String statusText = String.valueOf(deviceStatus.charAt(19));
                if (statusText.equals("1")) {
                    status = 0;
                }
            }
            // The rear check runs only for a value containing "2160" when deviceStatus has a '1'
            // at index 19. If the camera then reports RearStarus=ON, the change is refused with a
            // toast. A reply without RESPONSE_OK does nothing and leaves the picker open, and an
            // error only dismisses the picker.
            if (value.contains("2160") && status == 0) {
                HttpClient.getInstance().getRearStatus(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        settingPopup.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            if (response.contains("Camera.Menu.RearStarus=ON")) {
                                settingPopup.dismiss();
                                ToastUtils.show(context, context.getString(R.string.xhf_reception), Toast.LENGTH_LONG);
                            } else {
                                sendModifyRequest(tvSelect, item, value, showText);
                            }
                        }
                    }
                });
            } else {
                sendModifyRequest(tvSelect, item, value, showText);
            }
        } else {
            sendModifyRequest(tvSelect, item, value, showText);
        }
    }

    /**
     * Runs the action named by the key set in showConfirmDialog. Any key other than SD0 or
     * FactoryReset only cancels the heartbeat requests.
     */
    @Override
    public void onConfirm(String key) {
        OkHttpUtils.getInstance().cancelTag("heartbeat");
        if ("SD0".equals(key)) {
            // The loading dialog stays up until the camera answers. An OK reply or any other
            // non-empty reply dismisses it, but an empty reply leaves it open for
            // dismissFormatDialog to close.
            if (formatDialog == null) {
                formatDialog = new DvrSettingDialog(context, null, context.getString(R.string.dvr_sdcard_format_msg), DvrSettingDialog.DIALOG_TYPE_NO_CLICK_LOAD, null);
            }
            if (!formatDialog.isShowing()) {
                formatDialog.show();
            }
            HttpClient.getInstance().formatSdCard(context, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtils.show(context, context.getString(R.string.dvr_format_sdcard_fail), Toast.LENGTH_SHORT);
                    formatDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    if (response.contains(CameraClient.RESPONSE_OK)) {
                        ToastUtils.show(context, context.getString(R.string.dvr_format_sdcard_ok), Toast.LENGTH_SHORT);
                        formatDialog.dismiss();
                    } else if (!TextUtils.isEmpty(response)) {
                        ToastUtils.show(context, context.getString(R.string.dvr_format_sdcard_fail), Toast.LENGTH_SHORT);
                        formatDialog.dismiss();
                    }
                }
            });
        } else if ("FactoryReset".equals(key)) {
            // Reset shows a loading dialog and closes it on every outcome. The toast reports
            // success only when the reply contains RESPONSE_OK.
            if (resetDialog == null) {
                resetDialog = new DvrSettingDialog(context, null, context.getString(R.string.xhf_init), DvrSettingDialog.DIALOG_TYPE_NO_CLICK_LOAD, null);
            }
            if (!resetDialog.isShowing()) {
                resetDialog.show();
            }
            HttpClient.getInstance().resetDefault(context, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    showSaveResult(false);
                    resetDialog.dismiss();
                }

                @Override
                public void onResponse(String s) {
                    resetDialog.dismiss();
                    LogUtils.d(s + "--------this is FormatSdcard");
                    if (s.contains(CameraClient.RESPONSE_OK)) {
                        showSaveResult(true);
                    } else {
                        showSaveResult(false);
                    }
                }
            });
        }
    }

    /**
     * FWversion and AppVersion rows are read-only: they get no arrow, no click and a plain white
     * background. Every other row is reset to clickable with the arrow and the ripple background,
     * which a recycled row needs.
     */
    private void updateItemStyle(SettingItem item, ImageView ivNext, View parent) {
        if ("FWversion".equals(item.getKey()) || "AppVersion".equals(item.getKey())) {
            ivNext.setVisibility(View.GONE);
            parent.setClickable(false);
            parent.setBackgroundResource(R.color.white);
        } else {
            ivNext.setVisibility(View.VISIBLE);
            parent.setClickable(true);
            parent.setBackgroundResource(R.drawable.ripple_bg);
        }
    }

    /**
     * The tag is never left null: a null or empty value becomes "", so anything that reads the tag
     * always gets a String.
     */
    private void setTagText(String tag, TextView view) {
        if (!TextUtils.isEmpty(tag)) {
            view.setTag(tag);
        } else {
            view.setTag("");
        }
    }
}
