/*
 * Lists saved scan history rows in a RecyclerView, giving each a title, icon and tint chosen from
 * its format and, for links, from words in its data, and opens a detail screen when a row is
 * tapped. A long press starts a contextual action mode that turns the list into a multi-select:
 * isEnable shows the checkboxes, selectList holds the chosen models, modex is the mode whose title
 * shows the count, and isSelectAll forces every row checked. Deleting removes the selected models
 * from textModels and from QrHistoryStore by id, then finishing the mode resets all selection
 * state. Every refresh here rebinds all rows through notifyDataSetChanged.
 */
package com.ed.qrcodescanner.qrscanner.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ed.qrcodescanner.qrscanner.Activity.ShowActivity;
import com.ed.qrcodescanner.qrscanner.Activity.ShowWifiActivity;
import com.ed.qrcodescanner.qrscanner.R;
import com.ed.qrcodescanner.qrscanner.model.GenerateQRModel;
import com.ed.qrcodescanner.qrscanner.model.TextModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.WifiParsedResult;

import database.QrHistoryStore;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyviewHolder> {


    /**
     * The adapter reads and changes this list in place, so delete removes models from the caller's
     * list; setTextModels swaps in a different list.
     */
    public List<TextModel> textModels;
    public Context context;
    public Activity activity;
    public GenerateQRModel generateQRModel;
    /**
     * Made visible only when a delete empties the list; nothing in the adapter hides it again.
     */
    public LinearLayout llEmpty;

    public HistoryAdapter(List<TextModel> textModels, Context context, Activity activity, LinearLayout llEmpty) {
        this.textModels = textModels;
        this.context = context;
        this.activity = activity;
        this.llEmpty = llEmpty;
        // The store is opened once per adapter and is used only by the delete action, to drop rows
        // by their qr_code_id.
        dbHelper = new QrHistoryStore(context);
    }

    /**
     * Looks up the row's child views once when the row is inflated, so later binds reuse them as
     * holders are recycled.
     */
    public class MyviewHolder extends RecyclerView.ViewHolder {
        public TextView txtHistoryData;
        public TextView txtHistoryTittle;
        public TextView txtTime;
        public CheckBox checkbox;
        public ImageView ivIcon;
        public RelativeLayout btnScan;
        public LinearLayout llHistoryView;

        public MyviewHolder(View view) {
            super(view);
            txtHistoryData = view.findViewById(R.id.txtHistoryData);
            txtHistoryTittle = view.findViewById(R.id.txtHistoryTittle);
            checkbox = view.findViewById(R.id.check_box);
            llHistoryView = view.findViewById(R.id.llHistoryView);
            ivIcon = view.findViewById(R.id.ivIcon);
            btnScan = view.findViewById(R.id.btnScan);
            txtTime = view.findViewById(R.id.txtTime);
        }
    }

    @Override
    public HistoryAdapter.MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add, parent, false);
        HistoryAdapter.MyviewHolder myviewHolder = new HistoryAdapter.MyviewHolder(view);
        return myviewHolder;
    }

    @Override
    public void onBindViewHolder(final MyviewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The title defaults to the raw format string; the uri branch below replaces it with a
        // site name when one matches.
        holder.txtHistoryData.setText(textModels.get(position).getDisplayData());
        holder.txtHistoryTittle.setText(textModels.get(position).getFormat());
        holder.txtTime.setText(textModels.get(position).getTimestamp());

        // Formats are matched case-insensitively; within uri the data is tested for each word in
        // turn and the first hit wins, so a link containing both facebook and youtube is shown as
        // FACEBOOK.
        if (textModels.get(position).getFormat().equalsIgnoreCase("text")) {
            holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_text));
            holder.btnScan.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.text));
        } else if (textModels.get(position).getFormat().equalsIgnoreCase("uri")) {

            if (textModels.get(position).getData().contains("facebook")) {
                holder.txtHistoryTittle.setText("FACEBOOK");
                holder.btnScan.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.facebook));
                holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_facebook));
            } else if (textModels.get(position).getData().contains("instagram")) {
                holder.txtHistoryTittle.setText("INSTAGRAM");
                holder.btnScan.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.instagram));
                holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_instagram));
            } else if (textModels.get(position).getData().contains("whatsapp")) {
                holder.txtHistoryTittle.setText("WHATSAPP");
                holder.btnScan.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.whatsapp));
                holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_whatsapp));
            } else if (textModels.get(position).getData().contains("youtube")) {
                holder.txtHistoryTittle.setText("YOUTUBE");
                holder.btnScan.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.youtube));
                holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_youtube));
            } else if (textModels.get(position).getData().contains("twitter")) {
                holder.txtHistoryTittle.setText("TWITTER");
                holder.btnScan.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.twitter));
                holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_twitter));
            } else if (textModels.get(position).getData().contains("uri")) {
                holder.txtHistoryTittle.setText("LOCATION");
                holder.btnScan.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.location));
                holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_location));
            } else {
                // Any other uri keeps the format as its title and gets the plain link icon and
                // tint.
                holder.btnScan.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.url));
                holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_url));
            }
        } else if (textModels.get(position).getFormat().equalsIgnoreCase("email_address")) {
            holder.btnScan.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.email));
            holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_email));
        } else if (textModels.get(position).getFormat().equalsIgnoreCase("tel")) {
            holder.btnScan.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.phone));
            holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_phone));
        } else if (textModels.get(position).getFormat().equalsIgnoreCase("sms")) {
            holder.btnScan.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.sms));
            holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_sms));
        } else if (textModels.get(position).getFormat().equalsIgnoreCase("addressbook")) {
            holder.btnScan.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.contact));
            holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_contact));
        } else if (textModels.get(position).getFormat().equalsIgnoreCase("wifi")) {
            holder.btnScan.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.wifi));
            holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_wifi));
        }

        // In selection mode a tap toggles the checkbox instead of opening the row, and
        // performClick fires the checked listener below, which updates selectList and the count.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnable) {
                    holder.checkbox.performClick();
                } else {
                    // The icon, color and name extras are read from a freshly built
                    // GenerateQRModel, not from the tapped row.
                    generateQRModel = new GenerateQRModel();
                    // Unlike the icon choice above, this test is case-sensitive, so only a format
                    // of exactly WIFI opens the Wi-Fi screen.
                    if (textModels.get(position).getFormat().equals("WIFI")) {
                        String ssid = "";
                        String pass = "";
                        String str = textModels.get(position).getData();
                        // The fields are read by ZXing's Wi-Fi parser, as on a scan, in any order
                        // and unescaped. For "WIFI:T:WPA;S:Home;P:abc123;;" this gives ssid "Home"
                        // and pass "abc123"; an open network has no password and gives null.
                        WifiParsedResult wifi = (WifiParsedResult) ResultParser.parseResult(new Result(str, null, null, BarcodeFormat.QR_CODE));
                        ssid = wifi.getSsid();
                        pass = wifi.getPassword();
                        // The Wi-Fi screen gets the parsed ssid and password as well as the raw
                        // string under tmp1; it is started from context, while the other branch
                        // starts from activity.
                        Intent intent = new Intent(context, ShowWifiActivity.class);
                        intent.putExtra("int_logo", generateQRModel.getIcon());
                        intent.putExtra("int_color", generateQRModel.getColor());
                        intent.putExtra("int_text", generateQRModel.getName());
                        intent.putExtra("int_type", textModels.get(position).getFormat());
                        intent.putExtra("int_ssid", ssid);
                        intent.putExtra("int_pass", pass);
                        intent.putExtra("int_content", textModels.get(position).getDisplayData());
                        intent.putExtra("tmp1", textModels.get(position).getData());
                        context.startActivity(intent);
                    } else {
                        // Every other format opens ShowActivity with the display text and the raw
                        // data as separate extras.
                        Intent intent = new Intent(context, ShowActivity.class);
                        intent.putExtra("int_logo", generateQRModel.getIcon());
                        intent.putExtra("int_color", generateQRModel.getColor());
                        intent.putExtra("int_text", generateQRModel.getName());
                        intent.putExtra("int_type", textModels.get(position).getFormat());
                        intent.putExtra("int_content", textModels.get(position).getDisplayData());
                        intent.putExtra("int_content1", textModels.get(position).getData());
                        activity.startActivity(intent);
                    }
                }
            }
        });

        // This is attached before the setChecked calls below, so those calls also run it whenever
        // they change the checked state; a row already in the selection is not added again.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking highlights the row and adds its model once; unchecking clears the
                // highlight and removes the model, which does nothing if it was absent.
                if (b) {
                    holder.llHistoryView.setBackgroundColor(Color.LTGRAY);
                    if (!selectList.contains(textModels.get(position))) {
                        selectList.add(textModels.get(position));
                    }
                } else {
                    holder.llHistoryView.setBackgroundColor(Color.TRANSPARENT);
                    selectList.remove(textModels.get(position));
                }
                // The action mode title is refreshed on every change; modex is the mode stored
                // when it was prepared.
                modex.setTitle(selectList.size() + " Selected");
            }
        });

        // Visibility and checked state are set on every bind because a recycled holder keeps the
        // values of the row it showed before.
        if (isEnable) {
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }
        // After select all every bound row is forced checked; through the listener this also adds
        // any row not yet in selectList.
        if (isSelectAll) {
            holder.checkbox.setChecked(true);
            holder.llHistoryView.setBackgroundColor(Color.LTGRAY);
        } else {
            // Otherwise each row keeps its own selection.
            boolean selected = selectList.contains(textModels.get(position));
            holder.checkbox.setChecked(selected);
            holder.llHistoryView.setBackgroundColor(selected ? Color.LTGRAY : Color.TRANSPARENT);
        }

        // Outside selection mode a long press starts the action mode without selecting the pressed
        // row, so the title starts at 0 Selected; inside it a long press toggles that row through
        // ClickItem.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (!isEnable) {
                    // A new callback is built on each entry, and it reads and resets the adapter's
                    // shared selection fields.
                    callback = new ActionMode.Callback() {
                        @Override
                        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                            MenuInflater menuInflater = mode.getMenuInflater();
                            menuInflater.inflate(R.menu.menu1, menu);
                            mode.setTitle(selectList.size() + " Selected");
                            return true;
                        }

                        @Override
                        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                            // Preparing the mode sets isEnable and rebinds every row so each one
                            // shows its checkbox.
                            isEnable = true;
                            modex = mode;
                            mode.setTitle(String.format("%s Selected", selectList.size()));
                            notifyDataSetChanged();
                            return true;
                        }

                        @Override
                        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                            switch (item.getItemId()) {
                                case R.id.menu_delete:

                                    // Each selected model is removed from the shown list and its
                                    // stored row is deleted by id.
                                    for (TextModel model : selectList) {
                                        textModels.remove(model);
                                        dbHelper.delete(model.getQr_code_id());
                                    }
                                    // The list is redrawn here only when it became empty, because
                                    // onDestroyActionMode, run by mode.finish below, skips its
                                    // redraw when no rows remain; when rows remain, that later
                                    // redraw refreshes the list.
                                    if (textModels.size() == 0) {
                                        llEmpty.setVisibility(View.VISIBLE);
                                        notifyDataSetChanged();
                                    }
                                    mode.finish();

                                    break;

                                case R.id.menu_select_all:

                                    // Select all acts as a toggle: with 3 rows and 3 selected it
                                    // clears the selection, while with 3 rows and 2 selected it
                                    // selects all 3.
                                    if (selectList.size() == textModels.size()) {
                                        isSelectAll = false;
                                        selectList.clear();
                                    } else {
                                        isSelectAll = true;
                                        selectList.clear();
                                        selectList.addAll(textModels);
                                    }
                                    notifyDataSetChanged();
                                    break;
                            }

                            return true;
                        }

                        @Override
                        public void onDestroyActionMode(ActionMode mode) {
                            // However the mode ends, selection mode is switched off and the
                            // selection is emptied, so the next long press starts again from 0
                            // Selected.
                            isEnable = false;
                            isSelectAll = false;
                            selectList.clear();
                            if (textModels.size() > 0) {
                                notifyDataSetChanged();
                            }
                        }
                    };
                    ((AppCompatActivity) v.getContext()).startActionMode(callback);
                } else {
                    ClickItem(holder);
                }
                return true;
            }
        });
    }

    /**
     * Toggles the row at the holder's current adapter position; setChecked also fires the checked
     * listener, which makes the same list and color change, and the contains test keeps the model
     * from being added twice. The final redraw rebinds every row.
     */
    private void ClickItem(MyviewHolder holder) {
        TextModel textModel = textModels.get(holder.getAdapterPosition());

        if (holder.checkbox.isChecked()) {
            holder.checkbox.setChecked(false);
            holder.llHistoryView.setBackgroundColor(Color.TRANSPARENT);
            selectList.remove(textModel);
        } else {
            holder.checkbox.setChecked(true);
            holder.llHistoryView.setBackgroundColor(Color.LTGRAY);
            if (!selectList.contains(textModel)) {
                selectList.add(textModel);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return textModels.size();
    }

    /**
     * These fields are shared by every row's listeners and by the action mode callback, so a
     * change made from one row shows in all rows at the next rebind.
     */
    public QrHistoryStore dbHelper;
    public ActionMode modex;
    /**
     * True while the action mode is open; it switches taps from opening a row to toggling its
     * checkbox.
     */
    public boolean isEnable = false;
    /**
     * Set only by the select all action; while true, every bind checks its row whatever selectList
     * holds.
     */
    public boolean isSelectAll = false;
    /**
     * Holds the models chosen in selection mode; delete reads it and the mode title shows its
     * size.
     */
    public ArrayList<TextModel> selectList = new ArrayList<>();
    public ActionMode.Callback callback;

    /**
     * Replaces the shown list and redraws every row; selectList is left as it is.
     */
    public void setTextModels(List<TextModel> textModels) {
        this.textModels = textModels;
        notifyDataSetChanged();
    }
}
