package com.qx.qgbox.gamepad;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.talralix.bykomsa.R;

/**
 * Setup dialog for the gamepad; fillnormalpic sets its 18 button images and the yes/no buttons
 * from the shared mdatasaver table.
 */
public class gpsetupdialog extends AlertDialog implements View.OnTouchListener,
		AbstractSpinerAdapter.IOnItemSelectListener {
	Button btn_yes;
	Button btn_no;
	TextView mtextv=null;
	/**
	 * Static, so every dialog instance shares the same entries. fillnormalpic reads indexes up to
	 * 949, so the array needs at least 950 entries, each non-null before it runs.
	 */
	static public DataSaver[] mdatasaver=new DataSaver[gpsetupdialog.length];
	/**
	 * One image per button slot, 0 to 17. All 18 must be assigned before fillnormalpic, which
	 * dereferences each one.
	 */
	private ImageView[] setimage=new ImageView[18];
	/**
	 * A slot shows its button picture and gets id 0 only when x is -1 in every entry checked for
	 * it. Otherwise it shows the gptmp picture and gets id -1, so the id records which picture is
	 * on screen. btn_yes, btn_no and mtextv must also be set first.
	 */
	void fillnormalpic() {
		// Slots 0 to 13 each test fifteen entries. With base b these are b, b+38, then steps of 32
		// up to b+294, then b+358 to b+454 in steps of 32, then b+934. For slot 0 that is 0, 38,
		// 70, ..., 294, 358, ..., 454, 934. The b+326 entry is not among them.
		if ((mdatasaver[0].x == -1) && (mdatasaver[38].x == -1)
				&& (mdatasaver[70].x == -1) && (mdatasaver[102].x == -1)
				&& (mdatasaver[134].x == -1) && (mdatasaver[166].x == -1)
				&& (mdatasaver[198].x == -1) && (mdatasaver[230].x == -1)
				&& (mdatasaver[262].x == -1) && (mdatasaver[294].x == -1)
				&& (mdatasaver[358].x == -1) && (mdatasaver[390].x == -1)
				&& (mdatasaver[422].x == -1) && (mdatasaver[454].x == -1)
				&& (mdatasaver[934].x == -1)) {
			setimage[0].setId(0);
			setimage[0].setImageResource(R.drawable.gpa);
		} else {
			setimage[0].setId(-1);
			setimage[0].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[1].x == -1) && (mdatasaver[39].x == -1)
				&& (mdatasaver[71].x == -1) && (mdatasaver[103].x == -1)
				&& (mdatasaver[135].x == -1) && (mdatasaver[167].x == -1)
				&& (mdatasaver[199].x == -1) && (mdatasaver[231].x == -1)
				&& (mdatasaver[263].x == -1) && (mdatasaver[295].x == -1)
				&& (mdatasaver[359].x == -1) && (mdatasaver[391].x == -1)
				&& (mdatasaver[423].x == -1) && (mdatasaver[455].x == -1)
				&& (mdatasaver[935].x == -1)) {
			setimage[1].setId(0);
			setimage[1].setImageResource(R.drawable.gpb);
		} else {
			setimage[1].setId(-1);
			setimage[1].setImageResource(R.drawable.gptmp);
		}

		if ((mdatasaver[2].x == -1) && (mdatasaver[40].x == -1)
				&& (mdatasaver[72].x == -1) && (mdatasaver[104].x == -1)
				&& (mdatasaver[136].x == -1) && (mdatasaver[168].x == -1)
				&& (mdatasaver[200].x == -1) && (mdatasaver[232].x == -1)
				&& (mdatasaver[264].x == -1) && (mdatasaver[296].x == -1)
				&& (mdatasaver[360].x == -1) && (mdatasaver[392].x == -1)
				&& (mdatasaver[424].x == -1) && (mdatasaver[456].x == -1)
				&& (mdatasaver[936].x == -1)) {
			setimage[2].setId(0);
			setimage[2].setImageResource(R.drawable.gpx);
		} else {
			setimage[2].setId(-1);
			setimage[2].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[3].x == -1) && (mdatasaver[41].x == -1)
				&& (mdatasaver[73].x == -1) && (mdatasaver[105].x == -1)
				&& (mdatasaver[137].x == -1) && (mdatasaver[169].x == -1)
				&& (mdatasaver[201].x == -1) && (mdatasaver[233].x == -1)
				&& (mdatasaver[265].x == -1) && (mdatasaver[297].x == -1)
				&& (mdatasaver[361].x == -1) && (mdatasaver[393].x == -1)
				&& (mdatasaver[425].x == -1) && (mdatasaver[457].x == -1)
				&& (mdatasaver[937].x == -1)) {
			setimage[3].setId(0);
			setimage[3].setImageResource(R.drawable.gpy);
		} else {
			setimage[3].setId(-1);
			setimage[3].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[4].x == -1) && (mdatasaver[42].x == -1)
				&& (mdatasaver[74].x == -1) && (mdatasaver[106].x == -1)
				&& (mdatasaver[138].x == -1) && (mdatasaver[170].x == -1)
				&& (mdatasaver[202].x == -1) && (mdatasaver[234].x == -1)
				&& (mdatasaver[266].x == -1) && (mdatasaver[298].x == -1)
				&& (mdatasaver[362].x == -1) && (mdatasaver[394].x == -1)
				&& (mdatasaver[426].x == -1) && (mdatasaver[458].x == -1)
				&& (mdatasaver[938].x == -1)) {
			setimage[4].setId(0);
			// For slots 4, 5, 7 and 8, a deviceVID of "7" selects a different set of pictures.
			// Only the picture changes, not the test.
			if(bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
				setimage[4].setImageResource(R.drawable.gpl1);
			else
				setimage[4].setImageResource(R.drawable.gplb);
		} else {
			setimage[4].setId(-1);
			setimage[4].setImageResource(R.drawable.gptmp);
		}
		// Slot numbers do not match the base index from here on. Slot 5 uses base 14, slot 6 uses
		// 12, slot 7 uses 5, slot 8 uses 15 and slot 9 uses 13. Reordering these blocks would show
		// a picture against the wrong entries.
		if ((mdatasaver[14].x == -1) && (mdatasaver[52].x == -1)
				&& (mdatasaver[84].x == -1) && (mdatasaver[116].x == -1)
				&& (mdatasaver[148].x == -1) && (mdatasaver[180].x == -1)
				&& (mdatasaver[212].x == -1) && (mdatasaver[244].x == -1)
				&& (mdatasaver[276].x == -1) && (mdatasaver[308].x == -1)
				&& (mdatasaver[372].x == -1) && (mdatasaver[404].x == -1)
				&& (mdatasaver[436].x == -1) && (mdatasaver[468].x == -1)
				&& (mdatasaver[948].x == -1)) {
			setimage[5].setId(0);
			if(bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
				setimage[5].setImageResource(R.drawable.gpl2);
			else
				setimage[5].setImageResource(R.drawable.gplt);
		} else {
			setimage[5].setId(-1);
			setimage[5].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[12].x == -1) && (mdatasaver[50].x == -1)
				&& (mdatasaver[82].x == -1) && (mdatasaver[114].x == -1)
				&& (mdatasaver[146].x == -1) && (mdatasaver[178].x == -1)
				&& (mdatasaver[210].x == -1) && (mdatasaver[242].x == -1)
				&& (mdatasaver[274].x == -1) && (mdatasaver[306].x == -1)
				&& (mdatasaver[370].x == -1) && (mdatasaver[402].x == -1)
				&& (mdatasaver[434].x == -1) && (mdatasaver[466].x == -1)
				&& (mdatasaver[946].x == -1)) {
			setimage[6].setId(0);
			setimage[6].setImageResource(R.drawable.gpl3);
		} else {
			setimage[6].setId(-1);
			setimage[6].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[5].x == -1) && (mdatasaver[43].x == -1)
				&& (mdatasaver[75].x == -1) && (mdatasaver[107].x == -1)
				&& (mdatasaver[139].x == -1) && (mdatasaver[171].x == -1)
				&& (mdatasaver[203].x == -1) && (mdatasaver[235].x == -1)
				&& (mdatasaver[267].x == -1) && (mdatasaver[299].x == -1)
				&& (mdatasaver[363].x == -1) && (mdatasaver[395].x == -1)
				&& (mdatasaver[427].x == -1) && (mdatasaver[459].x == -1)
				&& (mdatasaver[939].x == -1)) {
			setimage[7].setId(0);
			if(bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
				setimage[7].setImageResource(R.drawable.gpr1);
			else
				setimage[7].setImageResource(R.drawable.gprb);
		} else {
			setimage[7].setId(-1);
			setimage[7].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[15].x == -1) && (mdatasaver[53].x == -1)
				&& (mdatasaver[85].x == -1) && (mdatasaver[117].x == -1)
				&& (mdatasaver[149].x == -1) && (mdatasaver[181].x == -1)
				&& (mdatasaver[213].x == -1) && (mdatasaver[245].x == -1)
				&& (mdatasaver[277].x == -1) && (mdatasaver[309].x == -1)
				&& (mdatasaver[373].x == -1) && (mdatasaver[405].x == -1)
				&& (mdatasaver[437].x == -1) && (mdatasaver[469].x == -1)
				&& (mdatasaver[949].x == -1)) {
			setimage[8].setId(0);
			if(bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
				setimage[8].setImageResource(R.drawable.gpr2);
			else
				setimage[8].setImageResource(R.drawable.gprt);
		} else {
			setimage[8].setId(-1);
			setimage[8].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[13].x == -1) && (mdatasaver[51].x == -1)
				&& (mdatasaver[83].x == -1) && (mdatasaver[115].x == -1)
				&& (mdatasaver[147].x == -1) && (mdatasaver[179].x == -1)
				&& (mdatasaver[211].x == -1) && (mdatasaver[243].x == -1)
				&& (mdatasaver[275].x == -1) && (mdatasaver[307].x == -1)
				&& (mdatasaver[371].x == -1) && (mdatasaver[403].x == -1)
				&& (mdatasaver[435].x == -1) && (mdatasaver[467].x == -1)
				&& (mdatasaver[947].x == -1)) {
			setimage[9].setId(0);
			setimage[9].setImageResource(R.drawable.gpr3);
		} else {
			setimage[9].setId(-1);
			setimage[9].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[6].x == -1) && (mdatasaver[44].x == -1)
				&& (mdatasaver[76].x == -1) && (mdatasaver[108].x == -1)
				&& (mdatasaver[140].x == -1) && (mdatasaver[172].x == -1)
				&& (mdatasaver[204].x == -1) && (mdatasaver[236].x == -1)
				&& (mdatasaver[268].x == -1) && (mdatasaver[300].x == -1)
				&& (mdatasaver[364].x == -1) && (mdatasaver[396].x == -1)
				&& (mdatasaver[428].x == -1) && (mdatasaver[460].x == -1)
				&& (mdatasaver[940].x == -1)) {
			setimage[10].setId(0);
			setimage[10].setImageResource(R.drawable.gpup);
		} else {
			setimage[10].setId(-1);
			setimage[10].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[7].x == -1) && (mdatasaver[45].x == -1)
				&& (mdatasaver[77].x == -1) && (mdatasaver[109].x == -1)
				&& (mdatasaver[141].x == -1) && (mdatasaver[173].x == -1)
				&& (mdatasaver[205].x == -1) && (mdatasaver[237].x == -1)
				&& (mdatasaver[269].x == -1) && (mdatasaver[301].x == -1)
				&& (mdatasaver[365].x == -1) && (mdatasaver[397].x == -1)
				&& (mdatasaver[429].x == -1) && (mdatasaver[461].x == -1)
				&& (mdatasaver[941].x == -1)) {
			setimage[11].setId(0);
			setimage[11].setImageResource(R.drawable.gpdown);
		} else {
			setimage[11].setId(-1);
			setimage[11].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[8].x == -1) && (mdatasaver[46].x == -1)
				&& (mdatasaver[78].x == -1) && (mdatasaver[110].x == -1)
				&& (mdatasaver[142].x == -1) && (mdatasaver[174].x == -1)
				&& (mdatasaver[206].x == -1) && (mdatasaver[238].x == -1)
				&& (mdatasaver[270].x == -1) && (mdatasaver[302].x == -1)
				&& (mdatasaver[366].x == -1) && (mdatasaver[398].x == -1)
				&& (mdatasaver[430].x == -1) && (mdatasaver[462].x == -1)
				&& (mdatasaver[942].x == -1)) {
			setimage[12].setId(0);
			setimage[12].setImageResource(R.drawable.gpleft);
		} else {
			setimage[12].setId(-1);
			setimage[12].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[9].x == -1) && (mdatasaver[47].x == -1)
				&& (mdatasaver[79].x == -1) && (mdatasaver[111].x == -1)
				&& (mdatasaver[143].x == -1) && (mdatasaver[175].x == -1)
				&& (mdatasaver[207].x == -1) && (mdatasaver[239].x == -1)
				&& (mdatasaver[271].x == -1) && (mdatasaver[303].x == -1)
				&& (mdatasaver[367].x == -1) && (mdatasaver[399].x == -1)
				&& (mdatasaver[431].x == -1) && (mdatasaver[463].x == -1)
				&& (mdatasaver[943].x == -1)) {
			setimage[13].setId(0);
			setimage[13].setImageResource(R.drawable.gpright);
		} else {
			setimage[13].setId(-1);
			setimage[13].setImageResource(R.drawable.gptmp);
		}
		// Slots 14 and 15 test only their own entry, 16 or 17. The test is inverted here, but the
		// outcome is the same rule.
		if ((mdatasaver[16].x != -1)) {
			setimage[14].setId(-1);
			setimage[14].setImageResource(R.drawable.gptmp);
		} else {
			setimage[14].setId(0);
			setimage[14].setImageResource(R.drawable.gpbpl);
		}
		if ((mdatasaver[17].x != -1)) {
			setimage[15].setId(-1);
			setimage[15].setImageResource(R.drawable.gptmp);
		} else {
			setimage[15].setId(0);
			setimage[15].setImageResource(R.drawable.gpbpr);
		}
		// Slots 16 and 17 test only the first ten offsets, b through b+304. Entries from b+358
		// onward do not affect them.
		if ((mdatasaver[10].x == -1) && (mdatasaver[48].x == -1)
				&& (mdatasaver[80].x == -1) && (mdatasaver[112].x == -1)
				&& (mdatasaver[144].x == -1) && (mdatasaver[176].x == -1)
				&& (mdatasaver[208].x == -1) && (mdatasaver[240].x == -1)
				&& (mdatasaver[272].x == -1) && (mdatasaver[304].x == -1)) {
			setimage[16].setId(0);
			setimage[16].setImageResource(R.drawable.gpstart);
		} else {
			setimage[16].setId(-1);
			setimage[16].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[11].x == -1) && (mdatasaver[49].x == -1)
				&& (mdatasaver[81].x == -1) && (mdatasaver[113].x == -1)
				&& (mdatasaver[145].x == -1) && (mdatasaver[177].x == -1)
				&& (mdatasaver[209].x == -1) && (mdatasaver[241].x == -1)
				&& (mdatasaver[273].x == -1) && (mdatasaver[305].x == -1)) {
			setimage[17].setId(0);
			setimage[17].setImageResource(R.drawable.gpselect);
		} else {
			setimage[17].setId(-1);
			setimage[17].setImageResource(R.drawable.gptmp);
		}
		// Slots 14 to 17 are hidden whatever the checks above chose. Their id and picture are
		// still updated, so anything that reads them later sees the current state.
		setimage[14].setVisibility(View.INVISIBLE);
		setimage[15].setVisibility(View.INVISIBLE);
		setimage[16].setVisibility(View.INVISIBLE);
		setimage[17].setVisibility(View.INVISIBLE);

		// These six entries are the b+294 entries for slots 4 to 9, e.g. 4+294=298 and 14+294=308.
		// btn_yes is hidden in both branches. btn_no appears only when at least one of them has an
		// x other than -1.
		if( (mdatasaver[298].x == -1) && (mdatasaver[299].x == -1)
		 && (mdatasaver[308].x == -1) && (mdatasaver[309].x == -1)
		 && (mdatasaver[306].x == -1) && (mdatasaver[307].x == -1)) {
			btn_yes.setVisibility(View.GONE);
			btn_no.setVisibility(View.GONE);
		} else {
			btn_yes.setVisibility(View.GONE);
			btn_no.setVisibility(View.VISIBLE);
		}
		// The text view is always hidden at the end, whatever the slot states are.
		mtextv.setVisibility(View.INVISIBLE);
	}
}
