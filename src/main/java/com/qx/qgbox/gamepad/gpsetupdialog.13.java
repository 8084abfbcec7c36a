package com.qx.qgbox.gamepad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.talralix.bykomsa.R;

/**
 * A dialog that also acts as touch listener and spinner selection listener. comKeyFirst and
 * mdatasaver are static, so every instance reads and writes the same combo key and the same entry
 * table.
 */
public class gpsetupdialog extends AlertDialog implements View.OnTouchListener,
        AbstractSpinerAdapter.IOnItemSelectListener {
	/**
	 * Starts as "-1". fillcommpic() knows only "-1", "R1", "R2", "L1" and "L2", compared without
	 * regard to case, so "r1" picks the same pictures as "R1". It must not be null, because
	 * equalsIgnoreCase is called on it.
	 */
	public static String comKeyFirst = "-1";
	/**
	 * A new Java array holds nulls. fillcommpic() reads entries 326 to 341 directly, so the array
	 * needs at least 342 slots, and those entries must be filled before the method runs.
	 */
	public static DataSaver mdatasaver[] = new DataSaver[gpsetupdialog.length];
	/**
	 * Eighteen image slots, indexed 0 to 17 in fillcommpic(). Every slot must be assigned a view
	 * before that method is called.
	 */
	private ImageView setimage[] = new ImageView[18];
    Button btn_yes;
    Button btn_no;
    TextView mtextv = null;

    // Picks each button's image for the current combo key and device VID.
    void fillcommpic() {
        // A null result skips the whole method, including the button and text visibility at the
        // end. The images and buttons then keep whatever state they had. Past this point
        // checkstate is non-null, so calling equals on it cannot throw.
        String checkstate = checkcomflag();
        if (checkstate == null) {
            return;
        }
        // This pattern repeats for every slot. If the entry's x is anything but -1, the slot gets
        // id -1 and the gptmp picture. Only an x of exactly -1 gives id 0 and a combo picture. In
        // this method, id -1 always goes with gptmp.
        if (mdatasaver[326].x != -1) {
            setimage[0].setId(-1);
            setimage[0].setImageResource(R.drawable.gptmp);
        } else {
            setimage[0].setId(0);
            // With "-1" the picture does not depend on deviceVID, so deviceVID is not read here.
            // It is read only for the four named keys, and must then be non-null.
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[0].setImageResource(R.drawable.gpacomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                // When deviceVID is "7", the named picture is used. Any other value maps each key
                // to a fallback: R1 gives rb, R2 gives rt, L1 gives lb, and L2 gives lt. For
                // example, on a non-"7" device with comKeyFirst "L2", slot 0 shows gpacomlt.
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[0].setImageResource(R.drawable.gpacomr1);
                else
                    setimage[0].setImageResource(R.drawable.gpacomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[0].setImageResource(R.drawable.gpacomr2);
                else
                    setimage[0].setImageResource(R.drawable.gpacomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[0].setImageResource(R.drawable.gpacoml1);
                else
                    setimage[0].setImageResource(R.drawable.gpacomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[0].setImageResource(R.drawable.gpacoml2);
                else
                    setimage[0].setImageResource(R.drawable.gpacomlt);
            }

        }
        if (mdatasaver[327].x != -1) {
            setimage[1].setId(-1);
            setimage[1].setImageResource(R.drawable.gptmp);
        } else {
            setimage[1].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[1].setImageResource(R.drawable.gpbcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[1].setImageResource(R.drawable.gpbcomr1);
                else
                    setimage[1].setImageResource(R.drawable.gpbcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[1].setImageResource(R.drawable.gpbcomr2);
                else
                    setimage[1].setImageResource(R.drawable.gpbcomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[1].setImageResource(R.drawable.gpbcoml1);
                else
                    setimage[1].setImageResource(R.drawable.gpbcomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[1].setImageResource(R.drawable.gpbcoml2);
                else
                    setimage[1].setImageResource(R.drawable.gpbcomlt);
            }

        }

        if (mdatasaver[328].x != -1) {
            setimage[2].setId(-1);
            setimage[2].setImageResource(R.drawable.gptmp);
        } else {
            setimage[2].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[2].setImageResource(R.drawable.gpxcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[2].setImageResource(R.drawable.gpxcomr1);
                else
                    setimage[2].setImageResource(R.drawable.gpxcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[2].setImageResource(R.drawable.gpxcomr2);
                else
                    setimage[2].setImageResource(R.drawable.gpxcomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[2].setImageResource(R.drawable.gpxcoml1);
                else
                    setimage[2].setImageResource(R.drawable.gpxcomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[2].setImageResource(R.drawable.gpxcoml2);
                else
                    setimage[2].setImageResource(R.drawable.gpxcomlt);
            }

        }

        if (mdatasaver[329].x != -1) {
            setimage[3].setId(-1);
            setimage[3].setImageResource(R.drawable.gptmp);
        } else {
            setimage[3].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[3].setImageResource(R.drawable.gpycomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[3].setImageResource(R.drawable.gpycomr1);
                else
                    setimage[3].setImageResource(R.drawable.gpycomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[3].setImageResource(R.drawable.gpycomr2);
                else
                    setimage[3].setImageResource(R.drawable.gpycomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[3].setImageResource(R.drawable.gpycoml1);
                else
                    setimage[3].setImageResource(R.drawable.gpycomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[3].setImageResource(R.drawable.gpycoml2);
                else
                    setimage[3].setImageResource(R.drawable.gpycomlt);
            }
        }

        // Slots 4 to 9 have a second way to be blanked: checkcomflag() returning one particular
        // string. Slot 4 uses "4", slot 5 uses "6", slot 6 uses "8", slot 7 uses "5", slot 8 uses
        // "7", and slot 9 uses "9". Any other non-null result leaves these slots to the entry test
        // alone.
        if (mdatasaver[330].x != -1 || checkstate.equals("4")) {
            setimage[4].setId(-1);
            setimage[4].setImageResource(R.drawable.gptmp);
        } else {
            setimage[4].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[4].setImageResource(R.drawable.gplbcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                // In slots 4, 5, 7 and 8 the "7" pictures use a different prefix from the fallback
                // pictures. Slot 4, for instance, takes gpl1... for "7" but gplb... otherwise.
                // Both sets must exist for each key.
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[4].setImageResource(R.drawable.gpl1comr1);
                else
                    setimage[4].setImageResource(R.drawable.gplbcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[4].setImageResource(R.drawable.gpl1comr2);
                else
                    setimage[4].setImageResource(R.drawable.gplbcomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[4].setImageResource(R.drawable.gpl1coml1);
                else
                    setimage[4].setImageResource(R.drawable.gplbcomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[4].setImageResource(R.drawable.gpl1coml2);
                else
                    setimage[4].setImageResource(R.drawable.gplbcomlt);
            }
        }

        // The entry index does not follow slot order. Slot 5 reads 340, slot 6 reads 338, slot 7
        // reads 331, slot 8 reads 341, and slot 9 reads 339. Renumbering the slots means moving
        // these indices with them.
        if (mdatasaver[340].x != -1 || checkstate.equals("6")) {
            setimage[5].setId(-1);
            setimage[5].setImageResource(R.drawable.gptmp);
        } else {
            setimage[5].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[5].setImageResource(R.drawable.gpltcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[5].setImageResource(R.drawable.gpl2comr1);
                else
                    setimage[5].setImageResource(R.drawable.gpltcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[5].setImageResource(R.drawable.gpl2comr2);
                else
                    setimage[5].setImageResource(R.drawable.gpltcomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[5].setImageResource(R.drawable.gpl2coml1);
                else
                    setimage[5].setImageResource(R.drawable.gpltcomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[5].setImageResource(R.drawable.gpl2coml2);
                else
                    setimage[5].setImageResource(R.drawable.gpltcomlt);
            }
        }

        if (mdatasaver[338].x != -1 || checkstate.equals("8")) {
            setimage[6].setId(-1);
            setimage[6].setImageResource(R.drawable.gptmp);
        } else {
            setimage[6].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[6].setImageResource(R.drawable.gpl3comrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[6].setImageResource(R.drawable.gpl3comr1);
                else
                    setimage[6].setImageResource(R.drawable.gpl3comrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[6].setImageResource(R.drawable.gpl3comr2);
                else
                    setimage[6].setImageResource(R.drawable.gpl3comrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[6].setImageResource(R.drawable.gpl3coml1);
                else
                    setimage[6].setImageResource(R.drawable.gpl3comlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[6].setImageResource(R.drawable.gpl3coml2);
                else
                    setimage[6].setImageResource(R.drawable.gpl3comlt);
            }
        }

        if (mdatasaver[331].x != -1 || checkstate.equals("5")) {
            setimage[7].setId(-1);
            setimage[7].setImageResource(R.drawable.gptmp);
        } else {
            setimage[7].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[7].setImageResource(R.drawable.gprbcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[7].setImageResource(R.drawable.gpr1comr1);
                else
                    setimage[7].setImageResource(R.drawable.gprbcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[7].setImageResource(R.drawable.gpr1comr2);
                else
                    setimage[7].setImageResource(R.drawable.gprbcomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[7].setImageResource(R.drawable.gpr1coml1);
                else
                    setimage[7].setImageResource(R.drawable.gprbcomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[7].setImageResource(R.drawable.gpr1coml2);
                else
                    setimage[7].setImageResource(R.drawable.gprbcomlt);
            }
        }

        if (mdatasaver[341].x != -1 || checkstate.equals("7")) {
            setimage[8].setId(-1);
            setimage[8].setImageResource(R.drawable.gptmp);
        } else {
            setimage[8].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[8].setImageResource(R.drawable.gprtcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[8].setImageResource(R.drawable.gpr2comr1);
                else
                    setimage[8].setImageResource(R.drawable.gprtcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[8].setImageResource(R.drawable.gpr2comr2);
                else
                    setimage[8].setImageResource(R.drawable.gprtcomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[8].setImageResource(R.drawable.gpr2coml1);
                else
                    setimage[8].setImageResource(R.drawable.gprtcomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[8].setImageResource(R.drawable.gpr2coml2);
                else
                    setimage[8].setImageResource(R.drawable.gprtcomlt);
            }
        }

        if (mdatasaver[339].x != -1 || checkstate.equals("9")) {
            setimage[9].setId(-1);
            setimage[9].setImageResource(R.drawable.gptmp);
        } else {
            setimage[9].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[9].setImageResource(R.drawable.gpr3comrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[9].setImageResource(R.drawable.gpr3comr1);
                else
                    setimage[9].setImageResource(R.drawable.gpr3comrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[9].setImageResource(R.drawable.gpr3comr2);
                else
                    setimage[9].setImageResource(R.drawable.gpr3comrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[9].setImageResource(R.drawable.gpr3coml1);
                else
                    setimage[9].setImageResource(R.drawable.gpr3comlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[9].setImageResource(R.drawable.gpr3coml2);
                else
                    setimage[9].setImageResource(R.drawable.gpr3comlt);
            }
        }

        // Slots 10 to 13 read entries 332 to 335 in order. Like slots 0 to 3, they are never
        // blanked by checkstate.
        if (mdatasaver[332].x != -1) {
            setimage[10].setId(-1);
            setimage[10].setImageResource(R.drawable.gptmp);
        } else {
            setimage[10].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[10].setImageResource(R.drawable.gpupcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[10].setImageResource(R.drawable.gpupcomr1);
                else
                    setimage[10].setImageResource(R.drawable.gpupcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[10].setImageResource(R.drawable.gpupcomr2);
                else
                    setimage[10].setImageResource(R.drawable.gpupcomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[10].setImageResource(R.drawable.gpupcoml1);
                else
                    setimage[10].setImageResource(R.drawable.gpupcomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[10].setImageResource(R.drawable.gpupcoml2);
                else
                    setimage[10].setImageResource(R.drawable.gpupcomlt);
            }
        }

        if (mdatasaver[333].x != -1) {
            setimage[11].setId(-1);
            setimage[11].setImageResource(R.drawable.gptmp);
        } else {
            setimage[11].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[11].setImageResource(R.drawable.gpdowncomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[11].setImageResource(R.drawable.gpdowncomr1);
                else
                    setimage[11].setImageResource(R.drawable.gpdowncomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[11].setImageResource(R.drawable.gpdowncomr2);
                else
                    setimage[11].setImageResource(R.drawable.gpdowncomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[11].setImageResource(R.drawable.gpdowncoml1);
                else
                    setimage[11].setImageResource(R.drawable.gpdowncomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[11].setImageResource(R.drawable.gpdowncoml2);
                else
                    setimage[11].setImageResource(R.drawable.gpdowncomlt);
            }
        }

        if (mdatasaver[334].x != -1) {
            setimage[12].setId(-1);
            setimage[12].setImageResource(R.drawable.gptmp);
        } else {
            setimage[12].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[12].setImageResource(R.drawable.gpleftcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[12].setImageResource(R.drawable.gpleftcomr1);
                else
                    setimage[12].setImageResource(R.drawable.gpleftcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[12].setImageResource(R.drawable.gpleftcomr2);
                else
                    setimage[12].setImageResource(R.drawable.gpleftcomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[12].setImageResource(R.drawable.gpleftcoml1);
                else
                    setimage[12].setImageResource(R.drawable.gpleftcomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[12].setImageResource(R.drawable.gpleftcoml2);
                else
                    setimage[12].setImageResource(R.drawable.gpleftcomlt);
            }
        }

        if (mdatasaver[335].x != -1) {
            setimage[13].setId(-1);
            setimage[13].setImageResource(R.drawable.gptmp);
        } else {
            setimage[13].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[13].setImageResource(R.drawable.gprightcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[13].setImageResource(R.drawable.gprightcomr1);
                else
                    setimage[13].setImageResource(R.drawable.gprightcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[13].setImageResource(R.drawable.gprightcomr2);
                else
                    setimage[13].setImageResource(R.drawable.gprightcomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[13].setImageResource(R.drawable.gprightcoml1);
                else
                    setimage[13].setImageResource(R.drawable.gprightcomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[13].setImageResource(R.drawable.gprightcoml2);
                else
                    setimage[13].setImageResource(R.drawable.gprightcomlt);
            }
        }
        // Slots 14 and 15 get no entry test. They are always given id -1 and gptmp, whatever the
        // entries or comKeyFirst hold.
        setimage[14].setId(-1);
        setimage[14].setImageResource(R.drawable.gptmp);

        setimage[15].setId(-1);
        setimage[15].setImageResource(R.drawable.gptmp);

        // Slots 16 and 17 have a single picture each, with no combo or deviceVID variant.
        if (mdatasaver[336].x != -1) {
            setimage[16].setId(-1);
            setimage[16].setImageResource(R.drawable.gptmp);
        } else {
            setimage[16].setId(0);
            setimage[16].setImageResource(R.drawable.gpstart);
        }

        if (mdatasaver[337].x != -1) {
            setimage[17].setId(-1);
            setimage[17].setImageResource(R.drawable.gptmp);
        } else {
            setimage[17].setId(0);
            setimage[17].setImageResource(R.drawable.gpselect);
        }

        // From here slots 14 to 17 end invisible, with id -1 and gptmp. This holds on every call
        // that gets past the null check, whatever was set for them above.
        setimage[14].setVisibility(View.INVISIBLE);
        setimage[14].setId(-1);
        setimage[14].setImageResource(R.drawable.gptmp);

        setimage[15].setVisibility(View.INVISIBLE);
        setimage[15].setId(-1);
        setimage[15].setImageResource(R.drawable.gptmp);

        setimage[16].setVisibility(View.INVISIBLE);
        setimage[16].setId(-1);
        setimage[16].setImageResource(R.drawable.gptmp);

        setimage[17].setVisibility(View.INVISIBLE);
        setimage[17].setId(-1);
        setimage[17].setImageResource(R.drawable.gptmp);
        // Every full pass leaves the same footer: btn_yes shown, btn_no removed from layout, and
        // mtextv shown. All three must be non-null by now. mtextv starts as null, so it has to be
        // assigned before the first call.
        btn_yes.setVisibility(View.VISIBLE);
        btn_no.setVisibility(View.GONE);
        mtextv.setVisibility(View.VISIBLE);
    }

}
