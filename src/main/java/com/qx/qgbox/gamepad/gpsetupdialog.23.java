package com.qx.qgbox.gamepad;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.MyLog;
import com.qx.qgbox.views.ToastDialog;
import com.talralix.bykomsa.R;
import java.util.ArrayList;
import java.util.List;

/**
 * This dialog edits the shared static key table. Both popup classes read and write mdatasaver
 * directly.
 */
public class gpsetupdialog extends AlertDialog implements View.OnTouchListener,
        AbstractSpinerAdapter.IOnItemSelectListener {
    /**
     * This is the size of mdatasaver. The highest slot that init writes is 517, and the macro keep
     * range reaches 933.
     */
    public static int length = 966;
    /**
     * Every key mapping lives in this shared static table, in bands of 32 slots. The base slot is
     * getposkey's index (0..37), and the band starts are: 38 property 1, 70 property 2, 102
     * property 3, 134 and 166 property 4, 198 and 230 property 5, 262 property 6, 294 property 7,
     * 358 and 390 property 9, 422 property 10, 454 and 486 property 13. An empty slot holds
     * property -1, x -1, y -1, name "-1", and radius, block and reverse 0.
     */
    public static DataSaver[] mdatasaver = new DataSaver[length];
    /**
     * editPos is -1 until a macro pair has been created. It then holds that macro's first slot.
     */
    public static int editPos = -1;
    Context mcontext = null;
    /**
     * When addsub is 1, confirming a key sends message 4 to myhandler.
     */
    static int addsub;

    public static String comKeyFirst = "-1";
    /**
     * myhandler may be null, and message 4 is sent only when it is set.
     */
    public static Handler myhandler;

    Button btn_yes, btn_no;
    int addsubcom = 0;

    /**
     * This popup picks the mapping type for one key. The key's view id is its slot in mdatasaver.
     */
    public class setupdialogwindowV4 extends PopupWindow {
        private int propertyLR, propertyABXY, propertyURDL;
        final View mv;
        private ListView listView;
        private TextView mtextview, reverse, title, tv_speed, tv_hpspeed,
                tv_turo_time;
        private CheckBox mbox, cb_hp_type1, cb_hp_type2, cb_hp_type3;
        private SeekBar spin1, speed_progress, hpspeed_progress,
                turo_time_progress;
        private TextView radius, radius1;
        private ListAdapter listAdapter;
        private int timeBlck = -1;
        private Context mContext;
        private LinearLayout ll_radius, ll_hpspeed, ll_speed, ll_turo_time;

        /**
         * init builds the option list for the key's group, preselects the saved type, and wires
         * all controls. The yes handler writes the chosen type into the band slots.
         */
        private void init() {
            Setupitem[] items = null;

            // The view id is the index into mdatasaver, so it must lie in 0..965.
            int pos = this.mv.getId();

            // The option list depends on the key group: shoulder keys, face/stick keys or d-pad
            if (mdatasaver[pos].name.equalsIgnoreCase("L1")
                    || mdatasaver[pos].name.equalsIgnoreCase("L2")
                    || mdatasaver[pos].name.equalsIgnoreCase("R1")
                    || mdatasaver[pos].name.equalsIgnoreCase("R2")) {
                // With maxMacro > 0, the macro item is appended last. The earlier items keep their
                // indexes in both lists, so only the list length differs.
                if (bluetoothdevmanager.maxMacro > 0) {
                    items = new Setupitem[]{
                            new Setupitem(mcontext.getString(R.string.op1)),
                            new Setupitem(mcontext.getString(R.string.op5)),
                            new Setupitem(mcontext.getString(R.string.op2)),
                            new Setupitem(mcontext.getString(R.string.op6)),
                            new Setupitem(mcontext.getString(R.string.op3)),
                            new Setupitem(mcontext.getString(R.string.op4)),
                            new Setupitem(mcontext.getString(R.string.new_37)),
                            new Setupitem(mcontext.getString(R.string.op53)),
                            new Setupitem(mcontext.getString(R.string.gp_setup_dialog_tip11)),
                            new Setupitem(mcontext.getString(R.string.turo_text1)),
                            new Setupitem(mcontext
                                    .getString(R.string.gp_setup_dialog_tip18))
                    };
                } else {
                    items = new Setupitem[]{
                            new Setupitem(mcontext.getString(R.string.op1)),
                            new Setupitem(mcontext.getString(R.string.op5)),
                            new Setupitem(mcontext.getString(R.string.op2)),
                            new Setupitem(mcontext.getString(R.string.op6)),
                            new Setupitem(mcontext.getString(R.string.op3)),
                            new Setupitem(mcontext.getString(R.string.op4)),
                            new Setupitem(mcontext.getString(R.string.new_37)),
                            new Setupitem(mcontext.getString(R.string.op53)),
                            new Setupitem(mcontext.getString(R.string.gp_setup_dialog_tip11)),
                            new Setupitem(mcontext.getString(R.string.turo_text1))};
                }

            } else if (mdatasaver[pos].name.equalsIgnoreCase("A")
                    || mdatasaver[pos].name.equalsIgnoreCase("B")
                    || mdatasaver[pos].name.equalsIgnoreCase("X")
                    || mdatasaver[pos].name.equalsIgnoreCase("Y")
                    || mdatasaver[pos].name.equalsIgnoreCase("L3")
                    || mdatasaver[pos].name.equalsIgnoreCase("M1")
                    || mdatasaver[pos].name.equalsIgnoreCase("M3")
                    || mdatasaver[pos].name.equalsIgnoreCase("R3")
                    || mdatasaver[pos].name.equalsIgnoreCase("M2")
                    || mdatasaver[pos].name.equalsIgnoreCase("M4")) {
                // Face and stick keys get no op3 item. From op4 onward, every index is one lower
                // than in the shoulder list.
                if (bluetoothdevmanager.maxMacro > 0) {
                    items = new Setupitem[]{
                            new Setupitem(mcontext.getString(R.string.op1)),
                            new Setupitem(mcontext.getString(R.string.op5)),
                            new Setupitem(mcontext.getString(R.string.op2)),
                            new Setupitem(mcontext.getString(R.string.op6)),
                            new Setupitem(mcontext.getString(R.string.op4)),
                            new Setupitem(mcontext.getString(R.string.new_37)),
                            new Setupitem(mcontext.getString(R.string.op53)),
                            new Setupitem(mcontext.getString(R.string.gp_setup_dialog_tip11)),
                            new Setupitem(mcontext.getString(R.string.turo_text1)),
                            new Setupitem(mcontext
                                    .getString(R.string.gp_setup_dialog_tip18))
                    };
                } else {

                    items = new Setupitem[]{
                            new Setupitem(mcontext.getString(R.string.op1)),
                            new Setupitem(mcontext.getString(R.string.op5)),
                            new Setupitem(mcontext.getString(R.string.op2)),
                            new Setupitem(mcontext.getString(R.string.op6)),
                            new Setupitem(mcontext.getString(R.string.op4)),
                            new Setupitem(mcontext.getString(R.string.new_37)),
                            new Setupitem(mcontext.getString(R.string.op53)),
                            new Setupitem(mcontext.getString(R.string.gp_setup_dialog_tip11)),
                            new Setupitem(mcontext.getString(R.string.turo_text1))
                    };
                }
            } else if (mdatasaver[pos].name.equalsIgnoreCase("UP")
                    || mdatasaver[pos].name.equalsIgnoreCase("RIGHT")
                    || mdatasaver[pos].name.equalsIgnoreCase("DOWN")
                    || mdatasaver[pos].name.equalsIgnoreCase("LEFT")) {
                // The d-pad list has only op1, op4, new_37, tip11 and turo_text1, plus tip18 when
                // maxMacro > 0.
                if (bluetoothdevmanager.maxMacro > 0) {
                    items = new Setupitem[]{
                            new Setupitem(mcontext.getString(R.string.op1)),
                            new Setupitem(mcontext.getString(R.string.op4)),
                            new Setupitem(mcontext.getString(R.string.new_37)),
                            new Setupitem(mcontext
                                    .getString(R.string.gp_setup_dialog_tip11)),
                            new Setupitem(mcontext.getString(R.string.turo_text1)),
                            new Setupitem(mcontext
                                    .getString(R.string.gp_setup_dialog_tip18))
                    };
                } else {
                    items = new Setupitem[]{
                            new Setupitem(mcontext.getString(R.string.op1)),
                            new Setupitem(mcontext.getString(R.string.op4)),
                            new Setupitem(mcontext.getString(R.string.new_37)),
                            new Setupitem(mcontext
                                    .getString(R.string.gp_setup_dialog_tip11)),
                            new Setupitem(mcontext.getString(R.string.turo_text1)),
                    };
                }
            } else {
                // An unrecognised key name returns before setContentView, so the popup gets no
                // content, adapter or listeners.
                return;
            }

            List<Setupitem> list = new ArrayList<Setupitem>();
            for (int i = 0; i < items.length; i++) {
                list.add(items[i]);
            }
            View view = LayoutInflater.from(this.mContext).inflate(
                    R.layout.gppopup_setup_v4, null);
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(false);
            setBackgroundDrawable(null);
            listView = (ListView) view.findViewById(R.id.lv_setup);
            Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
            Button btn_no = (Button) view.findViewById(R.id.btn_no);
            Button btn_delete_key = (Button) view.findViewById(R.id.btn_delete_key);
            mtextview = (TextView) view.findViewById(R.id.textView1);
            title = (TextView) view.findViewById(R.id.titlet);
            mbox = (CheckBox) view.findViewById(R.id.revers1);
            reverse = (TextView) view.findViewById(R.id.restext);
            spin1 = (SeekBar) view.findViewById(R.id.progress1);
            radius = (TextView) view.findViewById(R.id.textViewvalue);
            radius1 = (TextView) view.findViewById(R.id.textViewvalue1);

            ll_radius = (LinearLayout) view.findViewById(R.id.ll_radius);

            ll_speed = (LinearLayout) view.findViewById(R.id.ll_speed);
            tv_speed = (TextView) view.findViewById(R.id.tv_speed);
            speed_progress = (SeekBar) view.findViewById(R.id.speed_progress);
            speed_progress.setVisibility(View.GONE);
            ll_speed.setVisibility(View.GONE);

            ll_hpspeed = (LinearLayout) view.findViewById(R.id.ll_hpspeed);
            tv_hpspeed = (TextView) view.findViewById(R.id.tv_hpspeed);
            hpspeed_progress = (SeekBar) view.findViewById(R.id.hpspeed_progress);
            cb_hp_type1 = (CheckBox) view.findViewById(R.id.cb_hp_type1);
            cb_hp_type2 = (CheckBox) view.findViewById(R.id.cb_hp_type2);
            cb_hp_type3 = (CheckBox) view.findViewById(R.id.cb_hp_type3);
            cb_hp_type1.setChecked(true);
            ll_hpspeed.setVisibility(View.GONE);

            ll_turo_time = (LinearLayout) view.findViewById(R.id.ll_turo_time);
            tv_turo_time = (TextView) view.findViewById(R.id.tv_turo_time);
            turo_time_progress = (SeekBar) view.findViewById(R.id.turo_time_progress);
            ll_turo_time.setVisibility(View.GONE);

            mbox.setVisibility(View.GONE);
            spin1.setVisibility(View.GONE);
            reverse.setText("");
            mbox.setText(mcontext.getString(R.string.op40));

            // L1, R1, L2 and R2 are titled LB, RB, LT and RT unless deviceVID is "7". The name
            // match ignores case.
            if (mdatasaver[this.mv.getId()].name.equalsIgnoreCase("l1")
                    && !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")) {
                title.setText("LB "
                        + mcontext.getString(R.string.op8));
            } else if (mdatasaver[this.mv.getId()].name
                    .equalsIgnoreCase("r1")
                    && !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")) {
                title.setText("RB "
                        + mcontext.getString(R.string.op8));
            } else if (mdatasaver[this.mv.getId()].name
                    .equalsIgnoreCase("l2")
                    && !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")) {
                title.setText("LT "
                        + mcontext.getString(R.string.op8));
            } else if (mdatasaver[this.mv.getId()].name
                    .equalsIgnoreCase("r2")
                    && !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")) {
                title.setText("RT "
                        + mcontext.getString(R.string.op8));
            } else {
                title.setText(mdatasaver[this.mv.getId()].name
                        + " "
                        + mcontext.getString(R.string.op8));
            }
            btn_yes.setText(mcontext.getString(R.string.sure));
            // Keys opened from the first macro band, 454..485, start with the setup label instead
            // of the confirm label.
            if (pos > 453 && pos < 486) {
                btn_yes.setText(mcontext.getString(R.string.setup));
            }
            btn_no.setText(mcontext.getString(R.string.cancle));
            btn_delete_key.setText(mcontext.getString(R.string.delete));
            listAdapter = new ListAdapter(this.mContext);
            listAdapter.setList(list);
            listView.setAdapter(listAdapter);


            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // The size is captured once. The list is filled in init and never changed
                // afterwards.
                int cont1 = listAdapter.getCount();


                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Every optional control is hidden first, and then only the ones for the
                    // clicked position are shown. Switching items therefore never leaves the
                    // previous item's slider or checkboxes visible.
                    int p = mv.getId();
                    listAdapter.select(position);
                    mbox.setVisibility(View.GONE);
                    reverse.setText("");
                    ll_radius.setVisibility(View.GONE);

                    spin1.setVisibility(View.GONE);
                    speed_progress.setVisibility(View.GONE);
                    ll_speed.setVisibility(View.GONE);

                    ll_hpspeed.setVisibility(View.GONE);
                    ll_turo_time.setVisibility(View.GONE);

                    // Positions map to different stored properties per group. For shoulder keys,
                    // positions 1..10 map to 1, 2, 3, 7, 5, 4, 6, 9, 10, 13. For face and stick
                    // keys, positions 1..9 map to 1, 2, 3, 5, 4, 6, 9, 10, 13. For the d-pad,
                    // positions 1..5 map to 5, 4, 9, 10, 13. The preselect block and the yes
                    // handler use the same tables, so all three must change together.
                    if (position == 0) {
                        // The yes label is reset on every click, because the macro positions
                        // change it to the setup text.
                        btn_yes.setText(mcontext.getString(R.string.sure));
                        mtextview.setText(mcontext.getString(R.string.op9));
                    }
                    // The group is told apart only by list size, compared with propertyLR,
                    // propertyABXY and propertyURDL, so those must equal the sizes built in init.
                    // Shoulder lists have 11 or 10 items, face and stick lists 10 or 9, and d-pad
                    // lists 6 or 5. All lists use the same maxMacro, so within one popup the three
                    // sizes never collide. Any other size falls into the d-pad branch.
                    if (cont1 == propertyLR) {
                        if (position == 1) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            ll_radius.setVisibility(View.VISIBLE);
                            spin1.setVisibility(View.VISIBLE);

                            mtextview
                                    .setText(mcontext.getString(R.string.op18));
                            radius.setText(mcontext.getString(R.string.op52));
                            mbox.setVisibility(View.VISIBLE);
                            mbox.setChecked(false);
                            reverse.setText("");
                        }
                        if (position == 2) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op10));
                            radius.setText(mcontext.getString(R.string.op52));
                            mbox.setVisibility(View.VISIBLE);
                            ll_radius.setVisibility(View.VISIBLE);

                            spin1.setVisibility(View.VISIBLE);
                            mbox.setChecked(false);
                            reverse.setText("");
                        }
                        if (position == 3) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op19));
                        }
                        if (position == 4) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op15));
                        }
                        if (position == 5) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op64));
                        }
                        if (position == 6) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op61));
                        }
                        if (position == 7) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op55));
                            speed_progress.setVisibility(View.VISIBLE);
                            ll_speed.setVisibility(View.VISIBLE);
                        }
                        if (position == 8) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext
                                            .getString(R.string.gp_setup_dialog_tip12));
                            ll_hpspeed.setVisibility(View.VISIBLE);
                        }
                        if (position == 9) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            // ----turo time
                            mtextview
                                    .setText(mcontext
                                            .getString(R.string.turo_text2));
                            ll_turo_time.setVisibility(View.VISIBLE);
                        }
                        if (position == 10) {
                            btn_yes.setText(mcontext.getString(R.string.setup));
                            mtextview
                                    .setText(mcontext
                                            .getString(R.string.gp_setup_dialog_tip19));
                        }

                    } else if (cont1 == propertyABXY) {
                        int pos1 = p;

                        if (position == 1) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op18));
                            radius.setText(mcontext.getString(R.string.op52));
                            mbox.setVisibility(View.VISIBLE);

                            ll_radius.setVisibility(View.VISIBLE);
                            spin1.setVisibility(View.VISIBLE);
                            // For face and stick keys, the reverse box follows a saved property of
                            // 17. The shoulder branch always starts it unchecked.
                            if (mdatasaver[pos1].property == 17) {

                                mbox.setChecked(true);
                                reverse.setText(mcontext.getString(R.string.op11));
                            } else {
                                mbox.setChecked(false);
                                reverse.setText("");
                            }
                        }
                        if (position == 2) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op10));
                            radius.setText(mcontext.getString(R.string.op52));
                            mbox.setVisibility(View.VISIBLE);

                            ll_radius.setVisibility(View.VISIBLE);
                            spin1.setVisibility(View.VISIBLE);
                            if (mdatasaver[pos1].property == 17) {
                                mbox.setChecked(true);
                                reverse.setText(mcontext.getString(R.string.op11));
                            } else {
                                mbox.setChecked(false);
                                reverse.setText("");
                            }

                        }
                        if (position == 3) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op19));
                        }
                        if (position == 4) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op64));
                        }
                        if (position == 5) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op61));
                        }
                        if (position == 6) {
                            btn_yes.setText(mcontext.getString(R.string.sure));

                            speed_progress.setVisibility(View.VISIBLE);
                            ll_speed.setVisibility(View.VISIBLE);

                            mtextview
                                    .setText(mcontext.getString(R.string.op55));
                        }

                        if (position == 7) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext
                                            .getString(R.string.gp_setup_dialog_tip12));
                            ll_hpspeed.setVisibility(View.VISIBLE);
                        }
                        if (position == 8) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            // ----turo time
                            mtextview
                                    .setText(mcontext
                                            .getString(R.string.turo_text2));
                            ll_turo_time.setVisibility(View.VISIBLE);
                        }
                        if (position == 9) {
                            btn_yes.setText(mcontext.getString(R.string.setup));
                            mtextview
                                    .setText(mcontext
                                            .getString(R.string.gp_setup_dialog_tip19));
                        }
                    } else {
                        // ----URDL

                        if (position == 1) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op64));
                        }
                        if (position == 2) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op61));
                        }
                        if (position == 3) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext
                                            .getString(R.string.gp_setup_dialog_tip12));
                            ll_hpspeed.setVisibility(View.VISIBLE);
                        }
                        if (position == 4) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            // ----turo time
                            mtextview
                                    .setText(mcontext
                                            .getString(R.string.turo_text2));
                            ll_turo_time.setVisibility(View.VISIBLE);
                        }
                        if (position == 5) {
                            btn_yes.setText(mcontext.getString(R.string.setup));
                            mtextview
                                    .setText(mcontext
                                            .getString(R.string.gp_setup_dialog_tip19));
                        }
                    }
                }
            });

            // Checking the reverse box only changes the hint text. The box's state is read when
            // yes is pressed.
            mbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        reverse.setText(mcontext.getString(R.string.op11));
                    } else {
                        reverse.setText("");
                    }
                }
            });

            // cont, the list size, picks the group, the same way cont1 does in the click listener.
            int cont = listAdapter.getCount();
            int pos1 = this.mv.getId();

            // Preselect the item matching the key's saved property
            mbox.setVisibility(View.GONE);
            reverse.setText("");
            ll_radius.setVisibility(View.GONE);
            spin1.setVisibility(View.GONE);
            // This preselects the list item for the saved property. Properties 0 and -1 both
            // select item 0, and any value not listed here selects nothing.
            if (mdatasaver[pos1].property == 0
                    || mdatasaver[pos1].property == -1) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                Setupitem item = (Setupitem) listAdapter.getItem(0);
                if (item != null) {
                    item.setSelected(true);
                    mtextview.setText(mcontext.getString(R.string.op9));
                }
            } else if (mdatasaver[pos1].property == 1) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                Setupitem item = (Setupitem) listAdapter.getItem(1);
                if (item != null) {
                    item.setSelected(true);
                    mtextview.setText(mcontext.getString(R.string.op18));
                    radius.setText(mcontext.getString(R.string.op52));
                    mbox.setVisibility(View.VISIBLE);
                    ll_radius.setVisibility(View.VISIBLE);
                    spin1.setVisibility(View.VISIBLE);
                    // Only a saved reverse of 1 checks the box. Any other value leaves it
                    // unchecked.
                    if (mdatasaver[pos1].reverse == 1) {
                        mbox.setChecked(true);
                        reverse.setText(mcontext.getString(R.string.op11));
                    } else {
                        mbox.setChecked(false);
                        reverse.setText("");
                    }

                    // The slider gets the saved radius directly. Its listener is attached later in
                    // init, so the number label is set by hand on the next line.
                    spin1.setProgress(mdatasaver[pos1].radius);
                    radius1.setText(mdatasaver[pos1].radius + "");
                }
            } else if (mdatasaver[pos1].property == 2) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                Setupitem item = (Setupitem) listAdapter.getItem(2);

                if (item != null) {
                    item.setSelected(true);
                    mtextview.setText(mcontext.getString(R.string.op20));
                    radius.setText(mcontext.getString(R.string.op52));
                    mbox.setVisibility(View.VISIBLE);
                    ll_radius.setVisibility(View.VISIBLE);
                    spin1.setVisibility(View.VISIBLE);
                    if (mdatasaver[pos1].reverse == 1) {
                        mbox.setChecked(true);
                        reverse.setText(mcontext.getString(R.string.op11));
                    } else {
                        mbox.setChecked(false);
                        reverse.setText("");
                    }

                    spin1.setProgress(mdatasaver[pos1].radius);
                    radius1.setText(mdatasaver[pos1].radius + "");
                }
            } else if (mdatasaver[pos1].property == 3) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                Setupitem item = (Setupitem) listAdapter.getItem(3);
                if (item != null) {
                    item.setSelected(true);
                    mtextview.setText(mcontext.getString(R.string.op19));

                }
            } else if (mdatasaver[pos1].property == 4) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                if (cont == propertyLR) {
                    Setupitem item = (Setupitem) listAdapter.getItem(6);
                    if (item != null) {
                        item.setSelected(true);
                        mtextview.setText(mcontext.getString(R.string.op61));
                    }
                } else if (cont == propertyABXY) {
                    Setupitem item = (Setupitem) listAdapter.getItem(5);
                    if (item != null) {
                        item.setSelected(true);
                        mtextview.setText(mcontext.getString(R.string.op61));
                    }
                } else {
                    // ----URDL
                    Setupitem item = (Setupitem) listAdapter.getItem(2);
                    if (item != null) {
                        item.setSelected(true);
                        mtextview.setText(mcontext.getString(R.string.op61));
                    }
                }

            } else if (mdatasaver[pos1].property == 5) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                if (cont == propertyLR) {
                    Setupitem item = (Setupitem) listAdapter.getItem(5);
                    if (item != null) {
                        item.setSelected(true);
                        mtextview.setText(mcontext.getString(R.string.op64));
                    }
                } else if (cont == propertyABXY) {
                    Setupitem item = (Setupitem) listAdapter.getItem(4);
                    if (item != null) {
                        item.setSelected(true);
                        mtextview.setText(mcontext.getString(R.string.op64));
                    }
                } else {
                    // ----URDL
                    Setupitem item = (Setupitem) listAdapter.getItem(1);
                    if (item != null) {
                        item.setSelected(true);
                        mtextview.setText(mcontext.getString(R.string.op64));
                    }
                }
            } else if (mdatasaver[pos1].property == 6) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                if (cont == propertyLR) {
                    Setupitem item = (Setupitem) listAdapter.getItem(7);
                    if (item != null) {
                        item.setSelected(true);

                        speed_progress.setVisibility(View.VISIBLE);
                        ll_speed.setVisibility(View.VISIBLE);

                        // The speed listener is attached later in init, so the label is set here
                        // by hand.
                        tv_speed.setText(mdatasaver[pos1].block + "");
                        // The label shows progress + 1, so the slider is set one lower. A saved
                        // block of 3 gives progress 2, and the label reads "3". A block of 0 or
                        // less is used as is.
                        if (mdatasaver[pos1].block > 0)
                            speed_progress.setProgress(mdatasaver[pos1].block - 1);
                        else
                            speed_progress.setProgress(mdatasaver[pos1].block);

                        mtextview.setText(mcontext.getString(R.string.op55));
                    }
                } else if (cont == propertyABXY) {
                    Setupitem item = (Setupitem) listAdapter.getItem(6);
                    if (item != null) {
                        item.setSelected(true);
                        speed_progress.setVisibility(View.VISIBLE);
                        ll_speed.setVisibility(View.VISIBLE);
                        mtextview.setText(mcontext.getString(R.string.op55));
                    }
                }
            } else if (mdatasaver[pos1].property == 7) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                // Saved property 7 selects item 4 in every group.
                Setupitem item = (Setupitem) listAdapter.getItem(4);
                if (item != null) {
                    item.setSelected(true);
                    mtextview.setText(mcontext.getString(R.string.op15));
                }
            } else if (mdatasaver[pos1].property == 9) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                MyLog.i("my_tag", "---radius = " + mdatasaver[pos1].radius + ";   block = " + mdatasaver[pos1].block);
                mtextview.setText(mcontext
                        .getString(R.string.gp_setup_dialog_tip12));
                ll_hpspeed.setVisibility(View.VISIBLE);

                // The hpspeed listener is attached after this point, so label and slider are set
                // separately here.
                tv_hpspeed.setText(mdatasaver[pos1].radius + "");
                hpspeed_progress.setProgress(mdatasaver[pos1].radius);

                // Each saved block value of 0, 1 or 2 checks exactly one type box. Any other value
                // leaves all three unchecked until the user clicks one.
                if (mdatasaver[pos1].block == 0) {
                    cb_hp_type1.setChecked(true);
                } else {
                    cb_hp_type1.setChecked(false);
                }

                if (mdatasaver[pos1].block == 1) {
                    cb_hp_type2.setChecked(true);
                } else {
                    cb_hp_type2.setChecked(false);
                }

                if (mdatasaver[pos1].block == 2) {
                    cb_hp_type3.setChecked(true);
                } else {
                    cb_hp_type3.setChecked(false);
                }

                if (cont == propertyLR) {
                    Setupitem item = (Setupitem) listAdapter.getItem(8);
                    if (item != null) {
                        item.setSelected(true);
                    }
                } else if (cont == propertyABXY) {
                    Setupitem item = (Setupitem) listAdapter.getItem(7);
                    if (item != null) {
                        item.setSelected(true);
                    }
                } else {
                    // ----URDL
                    Setupitem item = (Setupitem) listAdapter.getItem(3);
                    if (item != null) {
                        item.setSelected(true);
                    }
                }
            } else if (mdatasaver[pos1].property == 10) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                MyLog.i("my_tag", "----key name = " + mdatasaver[pos1].name + ";   time = " + mdatasaver[pos1].radius);
                mtextview.setText(mcontext
                        .getString(R.string.turo_text2));
                ll_turo_time.setVisibility(View.VISIBLE);

                // This is the reverse of the slider mapping: stored 1 gives progress 2, and stored
                // 2 gives progress 1. Any other stored value shows progress 0 and sets timeBlck to
                // 3, so confirming without touching the slider saves 3.
                if (mdatasaver[pos1].radius == 1) {
                    tv_turo_time.setText(mcontext.getString(R.string.turo_text4));
                    turo_time_progress.setProgress(2);
                    timeBlck = 1;
                } else if (mdatasaver[pos1].radius == 2) {
                    tv_turo_time.setText(mcontext.getString(R.string.turo_text5));
                    turo_time_progress.setProgress(1);
                    timeBlck = 2;
                } else {
                    tv_turo_time.setText(mcontext.getString(R.string.turo_text6));
                    turo_time_progress.setProgress(0);
                    timeBlck = 3;
                }

                if (cont == propertyLR) {
                    Setupitem item = (Setupitem) listAdapter.getItem(9);
                    if (item != null) {
                        item.setSelected(true);
                    }
                } else if (cont == propertyABXY) {
                    Setupitem item = (Setupitem) listAdapter.getItem(8);
                    if (item != null) {
                        item.setSelected(true);
                    }
                } else {
                    // ----URDL
                    Setupitem item = (Setupitem) listAdapter.getItem(4);
                    if (item != null) {
                        item.setSelected(true);
                    }
                }
            } else if (mdatasaver[pos1].property == 13) {
                btn_yes.setText(mcontext.getString(R.string.setup));
                mtextview.setText(mcontext
                        .getString(R.string.gp_setup_dialog_tip19));

                if (cont == propertyLR) {
                    Setupitem item = (Setupitem) listAdapter.getItem(10);
                    if (item != null) {
                        item.setSelected(true);
                    }
                } else if (cont == propertyABXY) {
                    Setupitem item = (Setupitem) listAdapter.getItem(9);
                    if (item != null) {
                        item.setSelected(true);
                    }
                } else {
                    // ----URDL
                    Setupitem item = (Setupitem) listAdapter.getItem(5);
                    if (item != null) {
                        item.setSelected(true);
                    }
                }
            }

            // The three click listeners make the type boxes behave as one radio group.
            cb_hp_type1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb_hp_type1.setChecked(true);
                    cb_hp_type2.setChecked(false);
                    cb_hp_type3.setChecked(false);
                }
            });

            cb_hp_type2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb_hp_type1.setChecked(false);
                    cb_hp_type2.setChecked(true);
                    cb_hp_type3.setChecked(false);
                }
            });

            cb_hp_type3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb_hp_type1.setChecked(false);
                    cb_hp_type2.setChecked(false);
                    cb_hp_type3.setChecked(true);
                }
            });

            // The hpspeed label shows progress + 1. The yes handler saves that label text.
            hpspeed_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    tv_hpspeed.setText((1 + progress) + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // The speed label shows progress + 1, and the yes handler saves that label text as
            // block.
            speed_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    tv_speed.setText((1 + progress) + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // The radius label shows raw progress. The yes handler raises 0 to 1 when saving.
            spin1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    radius1.setText(progress + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

            });

            turo_time_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The slider runs opposite to the stored value: progress 2 gives 1, progress 1
                    // gives 2, and progress 0 gives 3. Any other progress is treated like 2.
                    if (progress == 1) {
                        tv_turo_time.setText(mcontext.getString(R.string.turo_text5));
                        timeBlck = 2;
                    } else if (progress == 0) {
                        tv_turo_time.setText(mcontext.getString(R.string.turo_text6));
                        timeBlck = 3;
                    } else {
                        timeBlck = 1;
                        tv_turo_time.setText(mcontext.getString(R.string.turo_text4));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // item is both the clicked key's slot and the source of the x, y and name
                    // copied into the target slots.
                    int item = mv.getId();
                    int cont = listAdapter.getCount();
                    // selectedN: whether list item N is selected; its meaning depends on the key group
                    boolean selected0 = ((Setupitem) listAdapter.getItem(0)).isSelected();
                    boolean selected1 = ((Setupitem) listAdapter.getItem(1)).isSelected();
                    boolean selected2 = ((Setupitem) listAdapter.getItem(2)).isSelected();
                    boolean selected3 = ((Setupitem) listAdapter.getItem(3)).isSelected();
                    boolean selected4 = ((Setupitem) listAdapter.getItem(4)).isSelected();
                    boolean selected5 = false;
                    boolean selected6 = false;
                    boolean selected7 = false;
                    boolean selected8 = false;
                    boolean selected9 = false;
                    boolean selected10 = false;

                    // Items 5 and up are read only for groups whose list has them; for other
                    // groups these flags stay false. Items 0..4 are read for every group, which
                    // works because the shortest list (d-pad without the macro item) has exactly 5
                    // items.
                    if (cont == propertyLR) {
                        selected5 = ((Setupitem) listAdapter.getItem(5)).isSelected();
                        selected6 = ((Setupitem) listAdapter.getItem(6)).isSelected();
                        selected7 = ((Setupitem) listAdapter.getItem(7)).isSelected();
                        selected8 = ((Setupitem) listAdapter.getItem(8)).isSelected();
                        selected9 = ((Setupitem) listAdapter.getItem(9)).isSelected();
                        // Item 10 exists only when maxMacro > 0, which makes the shoulder list 11
                        // items long instead of 10.
                        if (bluetoothdevmanager.maxMacro > 0) {
                            selected10 = ((Setupitem) listAdapter.getItem(10)).isSelected();
                        }
                    }

                    if (cont == propertyABXY) {
                        selected5 = ((Setupitem) listAdapter.getItem(5)).isSelected();
                        selected6 = ((Setupitem) listAdapter.getItem(6)).isSelected();
                        selected7 = ((Setupitem) listAdapter.getItem(7)).isSelected();
                        selected8 = ((Setupitem) listAdapter.getItem(8)).isSelected();
                        if (bluetoothdevmanager.maxMacro > 0) {
                            selected9 = ((Setupitem) listAdapter.getItem(9)).isSelected();
                        }
                    }

                    if (cont == propertyURDL) {
                        if (bluetoothdevmanager.maxMacro > 0)
                            selected5 = ((Setupitem) listAdapter.getItem(5)).isSelected();
                    }

                    // The macro entry is the last item of each list when maxMacro > 0: index 10
                    // for shoulder keys, 9 for face and stick keys, and 5 for the d-pad. Its flag
                    // stays false when maxMacro is 0, so the limit check is skipped.
                    if (((cont == propertyLR) && selected10)
                            || ((cont == propertyABXY) && selected9)
                            || ((cont == propertyURDL) && selected5)) {
                        MyLog.i("my_tag", "------------propertyABXY = " + propertyABXY);
                        // The macro limit is checked before any slot is written. When
                        // isMaxMacroKeyNum refuses, the toast shows and the return leaves the
                        // table and the popup as they were.
                        if (isMaxMacroKeyNum(item)) {
                            new ToastDialog(mcontext, mcontext
                                    .getString(R.string.gp_setup_dialog_tip25)).show();
                            return;
                        }
                    }

                    // Each selected block below is a separate if and not an else-if. If more than
                    // one flag were true, every matching write would run, in this order.
                    if (selected0) {
                        if (cont == propertyLR) {
                            int pos = getposkey(mdatasaver[item].name);
                            if (pos != -1) {
                                mdatasaver[pos].property = 0;
                                mdatasaver[pos].x = mdatasaver[item].x;
                                mdatasaver[pos].y = mdatasaver[item].y;
                                mdatasaver[pos].name = mdatasaver[item].name;
                                mdatasaver[pos].radius = 0;
                                mdatasaver[pos].block = 0;
                                mdatasaver[pos].reverse = 0;
                            }
                            destroyTanChuangGongNeng(item);
                            destroyYiJianLiangYong(item);
                            destroyHuaPingAnJiang(item);
                            destroyMacroKey(item);
                            if (mdatasaver[item].property == 7) {
                                cleanAllComView();
                            }
                            // Property 0 writes a plain mapping back to the base slot pos. A key
                            // opened from slots 0..37 keeps its record. A key opened from any
                            // higher band is emptied, since its mapping now lives in the base
                            // slot.
                            if (item > 37) {
                                // This writes the empty-slot record that the rest of the table
                                // checks for: property -1, position -1 and name "-1".
                                mdatasaver[item].property = -1;
                                mdatasaver[item].x = -1;
                                mdatasaver[item].y = -1;
                                mdatasaver[item].name = "-1";
                                mdatasaver[item].radius = 0;
                                mdatasaver[item].block = 0;
                                mdatasaver[item].reverse = 0;
                            }
                        }
                        if (cont == propertyABXY) {
                            int pos = getposkey(mdatasaver[item].name);
                            if (pos != -1) {
                                mdatasaver[pos].property = 0;
                                mdatasaver[pos].x = mdatasaver[item].x;
                                mdatasaver[pos].y = mdatasaver[item].y;
                                mdatasaver[pos].name = mdatasaver[item].name;
                                mdatasaver[pos].radius = 0;
                                mdatasaver[pos].block = 0;
                                mdatasaver[pos].reverse = 0;
                            }
                            destroyTanChuangGongNeng(item);
                            destroyYiJianLiangYong(item);
                            destroyHuaPingAnJiang(item);
                            destroyMacroKey(item);
                            if (item > 37) {
                                mdatasaver[item].property = -1;
                                mdatasaver[item].x = -1;
                                mdatasaver[item].y = -1;
                                mdatasaver[item].name = "-1";
                                mdatasaver[item].radius = 0;
                                mdatasaver[item].block = 0;
                                mdatasaver[item].reverse = 0;
                            }
                        }
                        if (cont == propertyURDL) {
                            int pos = getposkey(mdatasaver[item].name);
                            if (pos != -1) {
                                mdatasaver[pos].property = 0;
                                mdatasaver[pos].x = mdatasaver[item].x;
                                mdatasaver[pos].y = mdatasaver[item].y;
                                mdatasaver[pos].name = mdatasaver[item].name;
                                mdatasaver[pos].radius = 0;
                                mdatasaver[pos].block = 0;
                                mdatasaver[pos].reverse = 0;
                            }
                            destroyTanChuangGongNeng(item);
                            destroyYiJianLiangYong(item);
                            destroyHuaPingAnJiang(item);
                            destroyMacroKey(item);
                            if (item > 37) {
                                mdatasaver[item].property = -1;
                                mdatasaver[item].x = -1;
                                mdatasaver[item].y = -1;
                                mdatasaver[item].name = "-1";
                                mdatasaver[item].radius = 0;
                                mdatasaver[item].block = 0;
                                mdatasaver[item].reverse = 0;
                            }
                        }
                    }

                    if (selected1) {
                        if (cont == propertyLR) {
                            int pos = getposkey(mdatasaver[item].name);
                            // The pos < 32 guard keeps pos plus an offset inside one 32-slot band.
                            // With pos 5, property 1 writes slot 43, which lies in 38..69. If the
                            // name is not found (-1) or pos is 32 or more, nothing is written, but
                            // the key at item is still torn down and may still be reset below.
                            if ((pos != -1) && (pos < 32)) {
                                // The target slot copies x, y and name from mdatasaver[item]
                                // before item is reset at the end of this branch. If the reset
                                // moved above these lines, the copy would pick up -1, -1 and "-1".
                                mdatasaver[pos + 38].property = 1;
                                mdatasaver[pos + 38].x = mdatasaver[item].x;
                                mdatasaver[pos + 38].y = mdatasaver[item].y;
                                mdatasaver[pos + 38].name = mdatasaver[item].name;
                                // A zero radius is stored as 1, so a saved radius is never 0.
                                // Progress 0 and progress 1 both save 1, and progress 7 saves 7.
                                if (spin1.getProgress() == 0)
                                    mdatasaver[pos + 38].radius = spin1
                                            .getProgress() + 1;
                                else
                                    mdatasaver[pos + 38].radius = spin1
                                            .getProgress();
                                if (mbox.isChecked())
                                    mdatasaver[pos + 38].reverse = 1;
                                else
                                    mdatasaver[pos + 38].reverse = 0;
                            }
                            destroyTanChuangGongNeng(item);
                            destroyYiJianLiangYong(item);
                            destroyHuaPingAnJiang(item);
                            destroyMacroKey(item);
                            // property is read here, before the reset below. After the reset it is
                            // always -1, so cleanAllComView would never run if this check moved
                            // down.
                            if (mdatasaver[item].property == 7) {
                                cleanAllComView();
                            }
                            // item is reset only when it lies outside the band just written. When
                            // the popup was opened on a key already in 38..69, item is that band's
                            // own slot, and resetting it would wipe the values written just above.
                            if ((item > 69) || (item < 38)) {
                                mdatasaver[item].property = -1;
                                mdatasaver[item].x = -1;
                                mdatasaver[item].y = -1;
                                mdatasaver[item].name = "-1";
                                mdatasaver[item].radius = 0;
                                mdatasaver[item].block = 0;
                                mdatasaver[item].reverse = 0;
                            }
                        }
                        // Same write as the shoulder branch. Face keys have no property 7 item,
                        // and this branch has no cleanAllComView check.
                        if (cont == propertyABXY) {
                            int pos = getposkey(mdatasaver[item].name);
                            if ((pos != -1) && (pos < 32)) {
                                mdatasaver[pos + 38].property = 1;
                                mdatasaver[pos + 38].x = mdatasaver[item].x;
                                mdatasaver[pos + 38].y = mdatasaver[item].y;
                                mdatasaver[pos + 38].name = mdatasaver[item].name;
                                if (spin1.getProgress() == 0)
                                    mdatasaver[pos + 38].radius = spin1
                                            .getProgress() + 1;
                                else
                                    mdatasaver[pos + 38].radius = spin1
                                            .getProgress();
                                if (mbox.isChecked())
                                    mdatasaver[pos + 38].reverse = 1;
                                else
                                    mdatasaver[pos + 38].reverse = 0;
                            }
                            destroyTanChuangGongNeng(item);
                            destroyYiJianLiangYong(item);
                            destroyHuaPingAnJiang(item);
                            destroyMacroKey(item);
                            if ((item > 69) || (item < 38)) {
                                mdatasaver[item].property = -1;
                                mdatasaver[item].x = -1;
                                mdatasaver[item].y = -1;
                                mdatasaver[item].name = "-1";
                                mdatasaver[item].radius = 0;
                                mdatasaver[item].block = 0;
                                mdatasaver[item].reverse = 0;
                            }
                        }
                        if (cont == propertyURDL) {
                            int pos = getposkey(mdatasaver[item].name);
                            if ((pos != -1) && (pos < 32)) {
                                // The d-pad list's item 1 is op4, so confirming it writes the
                                // property 5 pair.
                                mdatasaver[pos + 198].property = 5;
                                mdatasaver[pos + 198].x = mdatasaver[item].x;
                                mdatasaver[pos + 198].y = mdatasaver[item].y;
                                mdatasaver[pos + 198].name = mdatasaver[item].name;
                                mdatasaver[pos + 198].radius = 0;
                                mdatasaver[pos + 198].block = 0;
                                mdatasaver[pos + 198].reverse = 0;

                                // Property 5 fills a pair of slots, pos+198 and pos+230, both at
                                // the key's own position. The kept range for item, 198..261,
                                // covers both halves.
                                mdatasaver[pos + 230].property = 5;
                                mdatasaver[pos + 230].x = mdatasaver[item].x;
                                mdatasaver[pos + 230].y = mdatasaver[item].y;
                                mdatasaver[pos + 230].name = mdatasaver[item].name;
                                mdatasaver[pos + 230].radius = 0;
                                mdatasaver[pos + 230].block = 0;
                                mdatasaver[pos + 230].reverse = 0;
                            }
                            destroyTanChuangGongNeng(item);
                            // This branch, like the face-key property 5 branch, does not call
                            // destroyYiJianLiangYong. Keep the difference if these blocks are
                            // merged.
                            destroyHuaPingAnJiang(item);
                            destroyMacroKey(item);
                            if ((item > 261) || (item < 198)) {
                                mdatasaver[item].property = -1;
                                mdatasaver[item].x = -1;
                                mdatasaver[item].y = -1;
                                mdatasaver[item].name = "-1";
                                mdatasaver[item].radius = 0;
                                mdatasaver[item].block = 0;
                                mdatasaver[item].reverse = 0;
                            }
                        }
                    }

                    if (selected2) {
                        if (cont == propertyLR) {
                            int pos = getposkey(mdatasaver[item].name);
                            if ((pos != -1) && (pos < 32)) {
                                mdatasaver[pos + 70].property = 2;
                                mdatasaver[pos + 70].x = mdatasaver[item].x;
                                mdatasaver[pos + 70].y = mdatasaver[item].y;
                                mdatasaver[pos + 70].name = mdatasaver[item].name;
                                if (spin1.getProgress() == 0)
                                    mdatasaver[pos + 70].radius = spin1
                                            .getProgress() + 1;
                                else
                                    mdatasaver[pos + 70].radius = spin1
                                            .getProgress();
                                if (mbox.isChecked())
                                    mdatasaver[pos + 70].reverse = 1;
                                else
                                    mdatasaver[pos + 70].reverse = 0;
                            }
                            destroyTanChuangGongNeng(item);
                            destroyYiJianLiangYong(item);
                            destroyHuaPingAnJiang(item);
                            destroyMacroKey(item);
                            if (mdatasaver[item].property == 7) {
                                cleanAllComView();
                            }
                            if ((item > 101) || (item < 70)) {
                                mdatasaver[item].property = -1;
                                mdatasaver[item].x = -1;
                                mdatasaver[item].y = -1;
                                mdatasaver[item].name = "-1";
                                mdatasaver[item].radius = 0;
                                mdatasaver[item].block = 0;
                                mdatasaver[item].reverse = 0;
                            }
                        }
                        if (cont == propertyABXY) {
                            int pos = getposkey(mdatasaver[item].name);
                            if ((pos != -1) && (pos < 32)) {
                                mdatasaver[pos + 70].property = 2;
                                mdatasaver[pos + 70].x = mdatasaver[item].x;
                                mdatasaver[pos + 70].y = mdatasaver[item].y;
                                mdatasaver[pos + 70].name = mdatasaver[item].name;
                                if (spin1.getProgress() == 0)
                                    mdatasaver[pos + 70].radius = spin1
                                            .getProgress() + 1;
                                else
                                    mdatasaver[pos + 70].radius = spin1
                                            .getProgress();
                                if (mbox.isChecked())
                                    mdatasaver[pos + 70].reverse = 1;
                                else
                                    mdatasaver[pos + 70].reverse = 0;
                            }
                            destroyTanChuangGongNeng(item);
                            destroyYiJianLiangYong(item);
                            destroyHuaPingAnJiang(item);
                            destroyMacroKey(item);
                            if ((item > 101) || (item < 70)) {
                                mdatasaver[item].property = -1;
                                mdatasaver[item].x = -1;
                                mdatasaver[item].y = -1;
                                mdatasaver[item].name = "-1";
                                mdatasaver[item].radius = 0;
                                mdatasaver[item].block = 0;
                                mdatasaver[item].reverse = 0;
                            }
                        }
                        if (cont == propertyURDL) {
                            int pos = getposkey(mdatasaver[item].name);
                            if ((pos != -1) && (pos < 32)) {
                                // The d-pad list's item 2 is new_37, so confirming it writes the
                                // property 4 pair.
                                mdatasaver[pos + 134].property = 4;
                                mdatasaver[pos + 134].x = mdatasaver[item].x;
                                mdatasaver[pos + 134].y = mdatasaver[item].y;
                                mdatasaver[pos + 134].name = mdatasaver[item].name;
                                mdatasaver[pos + 134].radius = 0;
                                mdatasaver[pos + 134].block = 0;
                                mdatasaver[pos + 134].reverse = 0;

                                // Property 4 fills the pair pos+134 and pos+166, both at the key's
                                // own position, with radius, block and reverse all 0.
                                mdatasaver[pos + 166].property = 4;
                                mdatasaver[pos + 166].x = mdatasaver[item].x;
                                mdatasaver[pos + 166].y = mdatasaver[item].y;
                                mdatasaver[pos + 166].name = mdatasaver[item].name;
                                mdatasaver[pos + 166].radius = 0;
                                mdatasaver[pos + 166].block = 0;
                                mdatasaver[pos + 166].reverse = 0;

                            }
                            // The property 4 branches do not call destroyTanChuangGongNeng. Keep
                            // that if the blocks are merged.
                            destroyYiJianLiangYong(item);
                            destroyHuaPingAnJiang(item);
                            destroyMacroKey(item);
                            if ((item > 198) || (item < 133)) {
                                mdatasaver[item].property = -1;
                                mdatasaver[item].x = -1;
                                mdatasaver[item].y = -1;
                                mdatasaver[item].name = "-1";
                                mdatasaver[item].radius = 0;
                                mdatasaver[item].block = 0;
                                mdatasaver[item].reverse = 0;
                            }
                        }
                    }

                    if (selected3) {
                        if (cont == propertyLR) {
                            int pos = getposkey(mdatasaver[item].name);
                            if ((pos != -1) && (pos < 32)) {
                                mdatasaver[pos + 102].property = 3;
                                mdatasaver[pos + 102].x = mdatasaver[item].x;
                                mdatasaver[pos + 102].y = mdatasaver[item].y;
                                mdatasaver[pos + 102].name = mdatasaver[item].name;
                                if (spin1.getProgress() == 0)
                                    mdatasaver[pos + 102].radius = spin1
                                            .getProgress() + 1;
                                else
                                    mdatasaver[pos + 102].radius = spin1
                                            .getProgress();
                                if (mbox.isChecked())
                                    mdatasaver[pos + 102].reverse = 1;
                                else
                                    mdatasaver[pos + 102].reverse = 0;
                            }
                            destroyTanChuangGongNeng(item);
                            destroyYiJianLiangYong(item);
                            destroyHuaPingAnJiang(item);
                            destroyMacroKey(item);
                            if (mdatasaver[item].property == 7) {
                                cleanAllComView();
                            }
                            if ((item > 133) || (item < 102)) {
                                mdatasaver[item].property = -1;
                                mdatasaver[item].x = -1;
                                mdatasaver[item].y = -1;
                                mdatasaver[item].name = "-1";
                                mdatasaver[item].radius = 0;
                                mdatasaver[item].block = 0;
                                mdatasaver[item].reverse = 0;
                            }
                        }
                        if (cont == propertyABXY) {
                            int pos = getposkey(mdatasaver[item].name);
                            if ((pos != -1) && (pos < 32)) {
                                mdatasaver[pos + 102].property = 3;
                                mdatasaver[pos + 102].x = mdatasaver[item].x;
                                mdatasaver[pos + 102].y = mdatasaver[item].y;
                                mdatasaver[pos + 102].name = mdatasaver[item].name;
                                if (spin1.getProgress() == 0)
                                    mdatasaver[pos + 102].radius = spin1
                                            .getProgress() + 1;
                                else
                                    mdatasaver[pos + 102].radius = spin1
                                            .getProgress();
                                if (mbox.isChecked())
                                    mdatasaver[pos + 102].reverse = 1;
                                else
                                    mdatasaver[pos + 102].reverse = 0;
                            }
                            destroyTanChuangGongNeng(item);
                            destroyYiJianLiangYong(item);
                            destroyHuaPingAnJiang(item);
                            destroyMacroKey(item);
                            if ((item > 133) || (item < 102)) {
                                mdatasaver[item].property = -1;
                                mdatasaver[item].x = -1;
                                mdatasaver[item].y = -1;
                                mdatasaver[item].name = "-1";
                                mdatasaver[item].radius = 0;
                                mdatasaver[item].block = 0;
                                mdatasaver[item].reverse = 0;
                            }
                        }
                        if (cont == propertyURDL) {
                            int pos = getposkey(mdatasaver[item].name);
                            if ((pos != -1) && (pos < 32)) {
                                // The d-pad list's item 3 is tip11, so confirming it writes the
                                // property 9 pair.
                                mdatasaver[pos + 358].property = 9;
                                mdatasaver[pos + 358].x = mdatasaver[item].x;
                                mdatasaver[pos + 358].y = mdatasaver[item].y;
                                mdatasaver[pos + 358].name = mdatasaver[item].name;
                                try {
                                    // The radius is parsed from the label, which shows progress +
                                    // 1, so progress 5 saves 6. If the text does not parse, 6 is
                                    // saved.
                                    mdatasaver[pos + 358].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
                                } catch (NumberFormatException e) {
                                    mdatasaver[pos + 358].radius = 6;
                                }
                                // block comes from the type checkboxes. Their click listeners keep
                                // exactly one checked, and type 1 starts checked, so block ends up
                                // 0, 1 or 2.
                                if (cb_hp_type1.isChecked()) {
                                    mdatasaver[pos + 358].block = 0;
                                }
                                if (cb_hp_type2.isChecked()) {
                                    mdatasaver[pos + 358].block = 1;
                                }
                                if (cb_hp_type3.isChecked()) {
                                    mdatasaver[pos + 358].block = 2;
                                }

                                mdatasaver[pos + 390].property = 9;
                                // The second property 9 slot sits 24 px right and 24 px down of
                                // the first. A key at (300, 500) gives (324, 524).
                                mdatasaver[pos + 390].x = mdatasaver[item].x + 24;
                                mdatasaver[pos + 390].y = mdatasaver[item].y + 24;
                                mdatasaver[pos + 390].name = mdatasaver[item].name;
                                try {
                                    mdatasaver[pos + 390].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
                                } catch (NumberFormatException e) {
                                    mdatasaver[pos + 390].radius = 6;
                                }
                                if (cb_hp_type1.isChecked()) {
                                    mdatasaver[pos + 390].block = 0;
                                }
                                if (cb_hp_type2.isChecked()) {
                                    mdatasaver[pos + 390].block = 1;
                                }
                                if (cb_hp_type3.isChecked()) {
                                    mdatasaver[pos + 390].block = 2;
                                }
                            }
                            destroyTanChuangGongNeng(item);
                            destroyYiJianLiangYong(item);
                            // The property 9 branches do not call destroyHuaPingAnJiang. Keep that
                            // if the blocks are merged.
                            destroyMacroKey(item);
                            if ((item > 421) || (item < 358)) {
                                mdatasaver[item].property = -1;
                                mdatasaver[item].x = -1;
                                mdatasaver[item].y = -1;
                                mdatasaver[item].name = "-1";
                                mdatasaver[item].radius = 0;
                                mdatasaver[item].block = 0;
                                mdatasaver[item].reverse = 0;
                            }
                        }
                    }

                    if (selected4) {
                        if (cont == propertyLR) {
                            int pos = getposkey(mdatasaver[item].name);
                            if ((pos != -1) && (pos < 32)) {
                                // Only one key can hold property 7 at a time. cleanAllComView runs
                                // unless this key's slot already held property 7, and the loop
                                // below empties the other slots in the band.
                                if (mdatasaver[pos + 294].property != 7) {
                                    cleanAllComView();
                                }
                                MyLog.i("my_tag", "---new pos = " + (pos + 294));
                                mdatasaver[pos + 294].property = 7;
                                // The position is not copied from item. The key is placed at two
                                // thirds of the screen size, so a 1920 x 1080 screen gives (1280,
                                // 720).
                                mdatasaver[pos + 294].x = (int) (bluetoothdevmanager.screenwp * 2.0f / 3);
                                mdatasaver[pos + 294].y = (int) (bluetoothdevmanager.screenhp * 2.0f / 3);
                                mdatasaver[pos + 294].name = mdatasaver[item].name;
                                // comKeyFirst records which key name now owns the single property
                                // 7 slot. "-1" is the same marker that empty slots use.
                                comKeyFirst = mdatasaver[item].name;
                                mdatasaver[pos + 294].radius = 0;
                                mdatasaver[pos + 294].block = 0;
                                mdatasaver[pos + 294].reverse = 0;
                            }
                            // This resets every slot from 294 through 324 except the one just
                            // written, so only one property 7 record survives.
                            for (int k = 294; k < 325; k++) {
                                if (k != pos + 294) {
                                    mdatasaver[k].property = -1;
                                    mdatasaver[k].x = -1;
                                    mdatasaver[k].y = -1;
                                    mdatasaver[k].name = "-1";
                                    mdatasaver[k].radius = 0;
                                    mdatasaver[k].block = 0;
                                    mdatasaver[k].reverse = 0;
                                }
                            }
                            destroyTanChuangGongNeng(item);
                            destroyYiJianLiangYong(item);
                            destroyHuaPingAnJiang(item);
                            destroyMacroKey(item);
                            if ((item > 325) || (item < 294)) {
                                mdatasaver[item].property = -1;
                                mdatasaver[item].x = -1;
                                mdatasaver[item].y = -1;
                                mdatasaver[item].name = "-1";
                                mdatasaver[item].radius = 0;
                                mdatasaver[item].block = 0;
                                mdatasaver[item].reverse = 0;
                            }
                        }
                        // The face list's item 4 is op4, which maps to the property 5 pair.
                        if (cont == propertyABXY) {
                            int pos = getposkey(mdatasaver[item].name);
                            if ((pos != -1) && (pos < 32)) {
                                mdatasaver[pos + 198].property = 5;
                                mdatasaver[pos + 198].x = mdatasaver[item].x;
                                mdatasaver[pos + 198].y = mdatasaver[item].y;
                                mdatasaver[pos + 198].name = mdatasaver[item].name;
                                mdatasaver[pos + 198].radius = 0;
                                mdatasaver[pos + 198].reverse = 0;
                                mdatasaver[pos + 198].block = 0;

                                mdatasaver[pos + 230].property = 5;
                                mdatasaver[pos + 230].x = mdatasaver[item].x;
                                mdatasaver[pos + 230].y = mdatasaver[item].y;
                                mdatasaver[pos + 230].name = mdatasaver[item].name;
                                mdatasaver[pos + 230].radius = 0;
                                mdatasaver[pos + 230].reverse = 0;
                                mdatasaver[pos + 230].block = 0;

                            }
                            destroyTanChuangGongNeng(item);
                            destroyHuaPingAnJiang(item);
                            destroyMacroKey(item);
                            if ((item > 261) || (item < 198)) {
                                mdatasaver[item].property = -1;
                                mdatasaver[item].x = -1;
                                mdatasaver[item].y = -1;
                                mdatasaver[item].name = "-1";
                                mdatasaver[item].radius = 0;
                                mdatasaver[item].block = 0;
                                mdatasaver[item].reverse = 0;
                            }
                        }
                        if (cont == propertyURDL) {
                            int pos = getposkey(mdatasaver[item].name);
                            if ((pos != -1) && (pos < 32)) {
                                // The d-pad list's item 4 is the turbo entry, so confirming it
                                // writes property 10.
                                mdatasaver[pos + 422].property = 10;
                                mdatasaver[pos + 422].x = mdatasaver[item].x;
                                mdatasaver[pos + 422].y = mdatasaver[item].y;
                                mdatasaver[pos + 422].name = mdatasaver[item].name;
                                // timeBlck is -1 only when the slider never moved and no saved
                                // property 10 was loaded in init. In that case the stored radius
                                // is 2.
                                if (timeBlck != -1) {
                                    mdatasaver[pos + 422].radius = timeBlck;
                                } else {
                                    mdatasaver[pos + 422].radius = 2;
                                }
                                mdatasaver[pos + 422].reverse = 0;
                                mdatasaver[pos + 422].block = 0;

                            }

                            destroyTanChuangGongNeng(item);
                            destroyYiJianLiangYong(item);
                            destroyHuaPingAnJiang(item);
                            destroyMacroKey(item);
                            if ((item > 453) || (item < 422)) {
                                mdatasaver[item].property = -1;
                                mdatasaver[item].x = -1;
                                mdatasaver[item].y = -1;
                                mdatasaver[item].name = "-1";
                                mdatasaver[item].radius = 0;
                                mdatasaver[item].block = 0;
                                mdatasaver[item].reverse = 0;
                            }
                        }
                    }

                    if (selected5) {
                        if (cont == propertyLR) {
                            int pos = getposkey(mdatasaver[item].name);
                            if ((pos != -1) && (pos < 32)) {
                                mdatasaver[pos + 198].property = 5;
                                mdatasaver[pos + 198].x = mdatasaver[item].x;
                                mdatasaver[pos + 198].y = mdatasaver[item].y;
                                mdatasaver[pos + 198].name = mdatasaver[item].name;
                                mdatasaver[pos + 198].radius = 0;
                                mdatasaver[pos + 198].reverse = 0;
                                mdatasaver[pos + 198].block = 0;

                                mdatasaver[pos + 230].property = 5;
                                mdatasaver[pos + 230].x = mdatasaver[item].x;
                                mdatasaver[pos + 230].y = mdatasaver[item].y;
                                mdatasaver[pos + 230].name = mdatasaver[item].name;
                                mdatasaver[pos + 230].radius = 0;
                                mdatasaver[pos + 230].reverse = 0;
                                mdatasaver[pos + 230].block = 0;

                            }
                            destroyTanChuangGongNeng(item);
                            destroyHuaPingAnJiang(item);
                            destroyMacroKey(item);
                            if (mdatasaver[item].property == 7) {
                                cleanAllComView();
                            }
                            if ((item > 261) || (item < 198)) {
                                mdatasaver[item].property = -1;
                                mdatasaver[item].x = -1;
                                mdatasaver[item].y = -1;
                                mdatasaver[item].name = "-1";
                                mdatasaver[item].radius = 0;
                                mdatasaver[item].block = 0;
                                mdatasaver[item].reverse = 0;
                            }
                        }
                        // The face list's item 5 is new_37, which maps to the property 4 pair.
                        if (cont == propertyABXY) {
                            int pos = getposkey(mdatasaver[item].name);
                            if ((pos != -1) && (pos < 32)) {
                                mdatasaver[pos + 134].property = 4;
                                mdatasaver[pos + 134].x = mdatasaver[item].x;
                                mdatasaver[pos + 134].y = mdatasaver[item].y;
                                mdatasaver[pos + 134].name = mdatasaver[item].name;
                                mdatasaver[pos + 134].radius = 0;
                                mdatasaver[pos + 134].block = 0;
                                mdatasaver[pos + 134].reverse = 0;

                                mdatasaver[pos + 166].property = 4;
                                mdatasaver[pos + 166].x = mdatasaver[item].x;
                                mdatasaver[pos + 166].y = mdatasaver[item].y;
                                mdatasaver[pos + 166].name = mdatasaver[item].name;
                                mdatasaver[pos + 166].radius = 0;
                                mdatasaver[pos + 166].block = 0;
                                mdatasaver[pos + 166].reverse = 0;

                            }
                            destroyYiJianLiangYong(item);
                            destroyHuaPingAnJiang(item);
                            destroyMacroKey(item);
                            if ((item > 197) || (item < 134)) {
                                mdatasaver[item].property = -1;
                                mdatasaver[item].x = -1;
                                mdatasaver[item].y = -1;
                                mdatasaver[item].name = "-1";
                                mdatasaver[item].radius = 0;
                                mdatasaver[item].block = 0;
                                mdatasaver[item].reverse = 0;
                            }
                        }
                        if (cont == propertyURDL) {
                            // When the key's slot already holds property 13, everything is
                            // skipped, including the reset of item. An existing macro is neither
                            // recreated nor moved, and editPos keeps its earlier value.
                            if (mdatasaver[item].property != 13) {
                                int pos = getposkey(mdatasaver[item].name);
                                if ((pos != -1) && (pos < 32)) {
                                    // editPos remembers the first macro slot. displayMacroKey
                                    // below opens it when the popup was not opened from a slot in
                                    // 454..485.
                                    editPos = pos + 454;
                                    mdatasaver[pos + 454].property = 13;
                                    mdatasaver[pos + 454].x = mdatasaver[item].x;
                                    mdatasaver[pos + 454].y = mdatasaver[item].y;
                                    mdatasaver[pos + 454].name = mdatasaver[item].name;
                                    // The macro pair shares radius 16. The first slot sits at the
                                    // key's position with block 5.
                                    mdatasaver[pos + 454].radius = 16;
                                    mdatasaver[pos + 454].reverse = 0;
                                    mdatasaver[pos + 454].block = 5;

                                    // The second macro slot sits 100 px right and down, with block
                                    // 255. A key at (300, 500) puts it at (400, 600).
                                    mdatasaver[pos + 486].property = 13;
                                    mdatasaver[pos + 486].x = mdatasaver[item].x + 100;
                                    mdatasaver[pos + 486].y = mdatasaver[item].y + 100;
                                    mdatasaver[pos + 486].name = mdatasaver[item].name;
                                    mdatasaver[pos + 486].radius = 16;
                                    mdatasaver[pos + 486].reverse = 0;
                                    mdatasaver[pos + 486].block = 255;
                                }
                                // Macro branches call no destroyMacroKey, unlike every other
                                // branch.
                                destroyTanChuangGongNeng(item);
                                destroyYiJianLiangYong(item);
                                destroyHuaPingAnJiang(item);
                                // Any item in 454..933 is kept, a wider range than the two macro
                                // bands written above.
                                if ((item < 454) || (item > 933)) {
                                    mdatasaver[item].property = -1;
                                    mdatasaver[item].x = -1;
                                    mdatasaver[item].y = -1;
                                    mdatasaver[item].name = "-1";
                                    mdatasaver[item].radius = 0;
                                    mdatasaver[item].block = 0;
                                    mdatasaver[item].reverse = 0;
                                }
                            }
                        }
                    }

                    // Items 6..8 exist only in the shoulder and face lists. The d-pad never
                    // reaches these blocks.
                    if ((cont == propertyLR) || (cont == propertyABXY)) {
                        if (selected6) {
                            if (cont == propertyLR) {
                                int pos = getposkey(mdatasaver[item].name);
                                if ((pos != -1) && (pos < 32)) {
                                    mdatasaver[pos + 134].property = 4;
                                    mdatasaver[pos + 134].x = mdatasaver[item].x;
                                    mdatasaver[pos + 134].y = mdatasaver[item].y;
                                    mdatasaver[pos + 134].name = mdatasaver[item].name;
                                    mdatasaver[pos + 134].radius = 0;
                                    mdatasaver[pos + 134].block = 0;
                                    mdatasaver[pos + 134].reverse = 0;

                                    mdatasaver[pos + 166].property = 4;
                                    mdatasaver[pos + 166].x = mdatasaver[item].x;
                                    mdatasaver[pos + 166].y = mdatasaver[item].y;
                                    mdatasaver[pos + 166].name = mdatasaver[item].name;
                                    mdatasaver[pos + 166].radius = 0;
                                    mdatasaver[pos + 166].block = 0;
                                    mdatasaver[pos + 166].reverse = 0;

                                }
                                destroyYiJianLiangYong(item);
                                destroyHuaPingAnJiang(item);
                                destroyMacroKey(item);
                                if (mdatasaver[item].property == 7) {
                                    cleanAllComView();
                                }
                                if ((item > 197) || (item < 134)) {
                                    mdatasaver[item].property = -1;
                                    mdatasaver[item].x = -1;
                                    mdatasaver[item].y = -1;
                                    mdatasaver[item].name = "-1";
                                    mdatasaver[item].radius = 0;
                                    mdatasaver[item].block = 0;
                                    mdatasaver[item].reverse = 0;
                                }
                            }
                            // Face item 6 saves speed as block from the label text, or 2 when the
                            // text does not parse.
                            if (cont == propertyABXY) {
                                int pos = getposkey(mdatasaver[item].name);
                                if ((pos != -1) && (pos < 32)) {
                                    mdatasaver[pos + 262].property = 6;
                                    mdatasaver[pos + 262].x = mdatasaver[item].x;
                                    mdatasaver[pos + 262].y = mdatasaver[item].y;
                                    mdatasaver[pos + 262].name = mdatasaver[item].name;
                                    mdatasaver[pos + 262].radius = 0;
                                    try {
                                        mdatasaver[pos + 262].block = Integer.valueOf(tv_speed.getText().toString().trim());
                                    } catch (NumberFormatException e) {
                                        mdatasaver[pos + 262].block = 2;
                                    }
                                    mdatasaver[pos + 262].reverse = 0;
                                }
                                destroyTanChuangGongNeng(item);
                                destroyYiJianLiangYong(item);
                                destroyHuaPingAnJiang(item);
                                destroyMacroKey(item);
                                if ((item > 293) || (item < 262)) {
                                    mdatasaver[item].property = -1;
                                    mdatasaver[item].x = -1;
                                    mdatasaver[item].y = -1;
                                    mdatasaver[item].name = "-1";
                                    mdatasaver[item].radius = 0;
                                    mdatasaver[item].block = 0;
                                    mdatasaver[item].reverse = 0;
                                }
                            }
                        }
                    }

                    if ((cont == propertyLR) || (cont == propertyABXY)) {
                        if (selected7) {
                            if (cont == propertyLR) {
                                int pos = getposkey(mdatasaver[item].name);
                                if ((pos != -1) && (pos < 32)) {
                                    mdatasaver[pos + 262].property = 6;
                                    mdatasaver[pos + 262].x = mdatasaver[item].x;
                                    mdatasaver[pos + 262].y = mdatasaver[item].y;
                                    mdatasaver[pos + 262].name = mdatasaver[item].name;
                                    mdatasaver[pos + 262].radius = 0;
                                    try {
                                        // Shoulder item 7 saves speed from the label text, falling
                                        // back to 2 when it does not parse.
                                        mdatasaver[pos + 262].block = Integer.valueOf(tv_speed.getText().toString().trim());
                                    } catch (NumberFormatException e) {
                                        mdatasaver[pos + 262].block = 2;
                                    }
                                    mdatasaver[pos + 262].reverse = 0;
                                }
                                destroyTanChuangGongNeng(item);
                                destroyYiJianLiangYong(item);
                                destroyHuaPingAnJiang(item);
                                destroyMacroKey(item);
                                if (mdatasaver[item].property == 7) {
                                    cleanAllComView();
                                }
                                if ((item > 293) || (item < 262)) {
                                    mdatasaver[item].property = -1;
                                    mdatasaver[item].x = -1;
                                    mdatasaver[item].y = -1;
                                    mdatasaver[item].name = "-1";
                                    mdatasaver[item].radius = 0;
                                    mdatasaver[item].block = 0;
                                    mdatasaver[item].reverse = 0;
                                }
                            }
                            // Face item 7 writes the property 9 pair, the same way the shoulder
                            // branch's item 8 does.
                            if (cont == propertyABXY) {
                                int pos = getposkey(mdatasaver[item].name);
                                if ((pos != -1) && (pos < 32)) {
                                    mdatasaver[pos + 358].property = 9;
                                    mdatasaver[pos + 358].x = mdatasaver[item].x;
                                    mdatasaver[pos + 358].y = mdatasaver[item].y;
                                    mdatasaver[pos + 358].name = mdatasaver[item].name;
                                    try {
                                        mdatasaver[pos + 358].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
                                    } catch (NumberFormatException e) {
                                        mdatasaver[pos + 358].radius = 6;
                                    }
                                    if (cb_hp_type1.isChecked()) {
                                        mdatasaver[pos + 358].block = 0;
                                    }
                                    if (cb_hp_type2.isChecked()) {
                                        mdatasaver[pos + 358].block = 1;
                                    }
                                    if (cb_hp_type3.isChecked()) {
                                        mdatasaver[pos + 358].block = 2;
                                    }

                                    mdatasaver[pos + 390].property = 9;
                                    mdatasaver[pos + 390].x = mdatasaver[item].x + 24;
                                    mdatasaver[pos + 390].y = mdatasaver[item].y + 24;
                                    mdatasaver[pos + 390].name = mdatasaver[item].name;
                                    try {
                                        mdatasaver[pos + 390].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
                                    } catch (NumberFormatException e) {
                                        mdatasaver[pos + 390].radius = 6;
                                    }
                                    if (cb_hp_type1.isChecked()) {
                                        mdatasaver[pos + 390].block = 0;
                                    }
                                    if (cb_hp_type2.isChecked()) {
                                        mdatasaver[pos + 390].block = 1;
                                    }
                                    if (cb_hp_type3.isChecked()) {
                                        mdatasaver[pos + 390].block = 2;
                                    }
                                }
                                destroyTanChuangGongNeng(item);
                                destroyYiJianLiangYong(item);
                                destroyMacroKey(item);
                                if ((item > 421) || (item < 358)) {
                                    mdatasaver[item].property = -1;
                                    mdatasaver[item].x = -1;
                                    mdatasaver[item].y = -1;
                                    mdatasaver[item].name = "-1";
                                    mdatasaver[item].radius = 0;
                                    mdatasaver[item].block = 0;
                                    mdatasaver[item].reverse = 0;
                                }
                            }
                        }
                    }

                    if ((cont == propertyLR) || (cont == propertyABXY)) {
                        if (selected8) {
                            if (cont == propertyLR) {
                                int pos = getposkey(mdatasaver[item].name);
                                if ((pos != -1) && (pos < 32)) {
                                    mdatasaver[pos + 358].property = 9;
                                    mdatasaver[pos + 358].x = mdatasaver[item].x;
                                    mdatasaver[pos + 358].y = mdatasaver[item].y;
                                    mdatasaver[pos + 358].name = mdatasaver[item].name;
                                    try {
                                        mdatasaver[pos + 358].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
                                    } catch (NumberFormatException e) {
                                        mdatasaver[pos + 358].radius = 6;
                                    }
                                    if (cb_hp_type1.isChecked()) {
                                        mdatasaver[pos + 358].block = 0;
                                    }
                                    if (cb_hp_type2.isChecked()) {
                                        mdatasaver[pos + 358].block = 1;
                                    }
                                    if (cb_hp_type3.isChecked()) {
                                        mdatasaver[pos + 358].block = 2;
                                    }

                                    mdatasaver[pos + 390].property = 9;
                                    mdatasaver[pos + 390].x = mdatasaver[item].x + 24;
                                    mdatasaver[pos + 390].y = mdatasaver[item].y + 24;
                                    mdatasaver[pos + 390].name = mdatasaver[item].name;
                                    try {
                                        mdatasaver[pos + 390].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
                                    } catch (NumberFormatException e) {
                                        mdatasaver[pos + 390].radius = 6;
                                    }
                                    if (cb_hp_type1.isChecked()) {
                                        mdatasaver[pos + 390].block = 0;
                                    }
                                    if (cb_hp_type2.isChecked()) {
                                        mdatasaver[pos + 390].block = 1;
                                    }
                                    if (cb_hp_type3.isChecked()) {
                                        mdatasaver[pos + 390].block = 2;
                                    }
                                }
                                destroyTanChuangGongNeng(item);
                                destroyYiJianLiangYong(item);
                                destroyMacroKey(item);
                                if (mdatasaver[item].property == 7) {
                                    cleanAllComView();
                                }
                                if ((item > 421) || (item < 358)) {
                                    mdatasaver[item].property = -1;
                                    mdatasaver[item].x = -1;
                                    mdatasaver[item].y = -1;
                                    mdatasaver[item].name = "-1";
                                    mdatasaver[item].radius = 0;
                                    mdatasaver[item].block = 0;
                                    mdatasaver[item].reverse = 0;
                                }
                            }
                            // Face item 8 writes property 10, the same way the shoulder branch's
                            // item 9 does.
                            if (cont == propertyABXY) {
                                int pos = getposkey(mdatasaver[item].name);
                                if ((pos != -1) && (pos < 32)) {
                                    mdatasaver[pos + 422].property = 10;
                                    mdatasaver[pos + 422].x = mdatasaver[item].x;
                                    mdatasaver[pos + 422].y = mdatasaver[item].y;
                                    mdatasaver[pos + 422].name = mdatasaver[item].name;
                                    if (timeBlck != -1) {
                                        mdatasaver[pos + 422].radius = timeBlck;
                                    } else {
                                        mdatasaver[pos + 422].radius = 2;
                                    }
                                    mdatasaver[pos + 422].block = 0;
                                    mdatasaver[pos + 422].reverse = 0;
                                }
                                destroyTanChuangGongNeng(item);
                                destroyYiJianLiangYong(item);
                                destroyHuaPingAnJiang(item);
                                destroyMacroKey(item);
                                if ((item > 453) || (item < 422)) {
                                    mdatasaver[item].property = -1;
                                    mdatasaver[item].x = -1;
                                    mdatasaver[item].y = -1;
                                    mdatasaver[item].name = "-1";
                                    mdatasaver[item].radius = 0;
                                    mdatasaver[item].block = 0;
                                    mdatasaver[item].reverse = 0;
                                }
                            }
                        }
                    }

                    if ((cont == propertyLR) || (cont == propertyABXY)) {
                        // Item 9 means property 10 for shoulder keys and the macro for face keys.
                        if (selected9) {
                            int pos = getposkey(mdatasaver[item].name);
                            if (cont == propertyLR) {
                                if ((pos != -1) && (pos < 32)) {
                                    mdatasaver[pos + 422].property = 10;
                                    mdatasaver[pos + 422].x = mdatasaver[item].x;
                                    mdatasaver[pos + 422].y = mdatasaver[item].y;
                                    mdatasaver[pos + 422].name = mdatasaver[item].name;
                                    if (timeBlck != -1) {
                                        mdatasaver[pos + 422].radius = timeBlck;
                                    } else {
                                        mdatasaver[pos + 422].radius = 2;
                                    }
                                    mdatasaver[pos + 422].block = 0;
                                    mdatasaver[pos + 422].reverse = 0;
                                }
                                destroyTanChuangGongNeng(item);
                                destroyYiJianLiangYong(item);
                                destroyHuaPingAnJiang(item);
                                destroyMacroKey(item);
                                if (mdatasaver[item].property == 7) {
                                    cleanAllComView();
                                }
                                if ((item > 453) || (item < 422)) {
                                    mdatasaver[item].property = -1;
                                    mdatasaver[item].x = -1;
                                    mdatasaver[item].y = -1;
                                    mdatasaver[item].name = "-1";
                                    mdatasaver[item].radius = 0;
                                    mdatasaver[item].block = 0;
                                    mdatasaver[item].reverse = 0;
                                }
                            }
                            if (cont == propertyABXY) {
                                // Same macro rules as the d-pad branch: nothing happens when the
                                // slot already holds property 13.
                                if (mdatasaver[item].property != 13) {
                                    if ((pos != -1) && (pos < 32)) {
                                        editPos = pos + 454;
                                        mdatasaver[pos + 454].property = 13;
                                        mdatasaver[pos + 454].x = mdatasaver[item].x;
                                        mdatasaver[pos + 454].y = mdatasaver[item].y;
                                        mdatasaver[pos + 454].name = mdatasaver[item].name;
                                        mdatasaver[pos + 454].radius = 16;
                                        mdatasaver[pos + 454].reverse = 0;
                                        mdatasaver[pos + 454].block = 5;

                                        mdatasaver[pos + 486].property = 13;
                                        mdatasaver[pos + 486].x = mdatasaver[item].x + 100;
                                        mdatasaver[pos + 486].y = mdatasaver[item].y + 100;
                                        mdatasaver[pos + 486].name = mdatasaver[item].name;
                                        mdatasaver[pos + 486].radius = 16;
                                        mdatasaver[pos + 486].reverse = 0;
                                        mdatasaver[pos + 486].block = 255;
                                    }
                                    destroyTanChuangGongNeng(item);
                                    destroyYiJianLiangYong(item);
                                    destroyHuaPingAnJiang(item);
                                    if ((item < 454) || (item > 933)) {
                                        mdatasaver[item].property = -1;
                                        mdatasaver[item].x = -1;
                                        mdatasaver[item].y = -1;
                                        mdatasaver[item].name = "-1";
                                        mdatasaver[item].radius = 0;
                                        mdatasaver[item].block = 0;
                                        mdatasaver[item].reverse = 0;
                                    }
                                }
                            }
                        }
                    }

                    // Item 10 exists only in the shoulder list with maxMacro > 0 and creates the
                    // macro pair.
                    if (cont == propertyLR) {
                        if (selected10) {
                            // Re-confirming a key that already holds property 13 changes nothing.
                            if (mdatasaver[item].property != 13) {
                                int pos = getposkey(mdatasaver[item].name);
                                if ((pos != -1) && (pos < 32)) {
                                    editPos = pos + 454;
                                    mdatasaver[pos + 454].property = 13;
                                    mdatasaver[pos + 454].x = mdatasaver[item].x;
                                    mdatasaver[pos + 454].y = mdatasaver[item].y;
                                    mdatasaver[pos + 454].name = mdatasaver[item].name;
                                    mdatasaver[pos + 454].radius = 16;
                                    mdatasaver[pos + 454].reverse = 0;
                                    mdatasaver[pos + 454].block = 5;

                                    mdatasaver[pos + 486].property = 13;
                                    mdatasaver[pos + 486].x = mdatasaver[item].x + 100;
                                    mdatasaver[pos + 486].y = mdatasaver[item].y + 100;
                                    mdatasaver[pos + 486].name = mdatasaver[item].name;
                                    mdatasaver[pos + 486].radius = 16;
                                    mdatasaver[pos + 486].reverse = 0;
                                    mdatasaver[pos + 486].block = 255;
                                }
                                destroyTanChuangGongNeng(item);
                                destroyYiJianLiangYong(item);
                                destroyHuaPingAnJiang(item);
                                if (mdatasaver[item].property == 7) {
                                    cleanAllComView();
                                }
                                if ((item < 454) || (item > 933)) {
                                    mdatasaver[item].property = -1;
                                    mdatasaver[item].x = -1;
                                    mdatasaver[item].y = -1;
                                    mdatasaver[item].name = "-1";
                                    mdatasaver[item].radius = 0;
                                    mdatasaver[item].block = 0;
                                    mdatasaver[item].reverse = 0;
                                }
                            }
                        }
                    }

                    // All key views are cleared and then redrawn from the table after every write
                    // above. Redrawing earlier would show the old mapping.
                    addsubcom = 0;
                    cleanallview();
                    if (((cont == propertyLR) && selected10)
                            || ((cont == propertyABXY) && selected9)
                            || ((cont == propertyURDL) && selected5)) {
                        // A popup opened on a first macro slot shows that slot. Otherwise the slot
                        // recorded in editPos during this or an earlier confirm is shown.
                        if (item > 453 && item < 486)
                            displayMacroKey(item);
                        else
                            displayMacroKey(editPos);
                    } else {
                        displaycircle();
                    }
                    // The popup closes after the redraw. The handler message follows the dismiss.
                    dismiss();
                    // Message 4 is sent only when addsub is 1. With no handler set, nothing is
                    // sent.
                    if (addsub == 1) {
                        Message msg = new Message();
                        msg.what = 4;
                        if (myhandler != null) {
                            myhandler.sendMessage(msg);
                        }
                    }
                }
            });

            // Delete removes the key and closes the popup. Unlike yes, it sends no handler
            // message.
            btn_delete_key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    deleteKey(mv, mv.getId());
                    dismiss();
                }
            });

            // Cancel writes nothing to the table. Selection changes stay in this popup's adapter
            // only.
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dismiss();
                }
            });

        }
    }

    /**
     * This popup keeps the three group sizes used to tell the option lists apart.
     */
    public class setupdialogwindowV3 extends PopupWindow {
        final View mv;
        private ListView listView;
        private TextView mtextview, reverse, title, tv_speed, tv_hpspeed;
        private CheckBox mbox, cb_hp_type1, cb_hp_type2, cb_hp_type3;
        private SeekBar spin1, speed_progress, hpspeed_progress;
        private TextView radius, radius1;
        private ListAdapter listAdapter;
        private Context mContext;
        private LinearLayout ll_hpspeed, ll_speed;
        private int propertyLR, propertyABXY, propertyURDL;

        /**
         * The group sizes are assigned before init runs, because the popup tells groups apart by
         * comparing list size with them.
         */
        public setupdialogwindowV3(Context cont, View v, int LR, int ABXY,
                                   int URDL) {
            super(cont);
            mv = v;
            this.mContext = cont;
            this.propertyLR = LR;
            this.propertyABXY = ABXY;
            this.propertyURDL = URDL;
            init();
        }
    }

}
