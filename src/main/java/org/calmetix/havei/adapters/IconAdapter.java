/*
 * Resolves integer icon codes into Android Drawables. A caller builds the adapter with a Context,
 * which is kept in a public field, then calls getIcon with a code. Each call looks the code up in
 * a single switch and loads the matching drawable resource through whatever Context the field
 * holds at that moment. The adapter itself keeps no cache, so repeated calls with the same code
 * load the resource again. Codes without a case, including zero, negatives and anything above 138,
 * get a generic help icon after a debug log line.
 */
package org.calmetix.havei.adapters;

import aa.leke.zz.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * Holds no state besides the context, so one instance can serve any number of getIcon calls. The
 * result of a call depends only on the code passed and the context stored at that time.
 */
public class IconAdapter {
    /**
     * Public and non-final, so any holder of the adapter can replace it after construction.
     * getIcon reads this field on every call, so swapping it changes which Context resolves later
     * icons while earlier drawables stay as they were loaded.
     */
    public Context context;

    /**
     * Stores the reference as given, with no check. No resource is touched here, so construction
     * never fails on a missing drawable; any problem with the context first appears at the first
     * getIcon call.
     */
    public IconAdapter(Context context) {
        this.context = context;
    }

    /**
     * Maps an integer icon code to a drawable by passing the matching R.drawable id to ContextCompat.getDrawable
     * with the current context. Each code is fixed to one resource, so renumbering a case changes
     * which icon every caller holding that code gets. A new icon is best given an unused number
     * above 138: filling a gap changes what callers already passing that number see, from the
     * fallback to the new icon.
     */
    public Drawable getIcon(int constCode) {
        // Every case returns directly, so no case falls through into the next and no break is
        // needed; only the matched resource is loaded. Java forbids duplicate case labels, so a
        // code can match at most one case.
        switch (constCode) {
            // Codes 1 through 15 map in order onto resources sharing the ic_cs_ prefix, a block
            // that runs up to code 46.
            case 1:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_accommodation);
            case 2:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_air_tickets);
            case 3:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_astronomy);
            case 4:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_athlete);
            case 5:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_bonus);
            case 6:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_borrow);
            case 7:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_car_fare);
            case 8:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_clothing);
            case 9:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_drinks);
            case 10:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_else);
            case 11:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_exercize);
            case 12:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_expense_management);
            case 13:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_fruits);
            case 14:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_game);
            case 15:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_gift1);
            // Code 16 has no case. getIcon(16) skips past 15 and 17 and lands in default,
            // returning the help icon rather than either gift image.
            case 17:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_gift2);
            case 18:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_hobby);
            case 19:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_hospital);
            case 20:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_in_school);
            case 21:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_journey);
            case 22:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_laundry_detergent);
            case 23:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_lend_out);
            case 24:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_make_up);
            case 25:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_medicine);
            case 26:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_others_repay_you);
            case 27:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_others_repay_you2);
            case 28:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_paper);
            case 29:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_party);
            case 30:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_pets);
            case 31:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_photographing);
            case 32:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_plaything);
            case 33:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_reading);
            case 34:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_receipt);
            case 35:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_recreation);
            case 36:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_red_packet);
            case 37:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_repay_others);
            case 38:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_salary);
            case 39:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_scenic_spot);
            case 40:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_skin_care);
            case 41:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_slipper);
            case 42:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_snacks);
            case 43:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_staple_food);
            case 44:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_textbook);
            case 45:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_transportation);
            case 46:
                return ContextCompat.getDrawable(context, R.drawable.ic_cs_umbrella);
            // Code 47 is the only resource between the ic_cs_ block ending at 46 and the ic_hs_
            // block starting at 48.
            case 47:
                return ContextCompat.getDrawable(context, R.drawable.ic_alarm_clock);
            case 48:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_bachelor);
            case 49:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_basketball);
            case 50:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_bonus);
            case 51:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_book);
            case 52:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_bookkeeping);
            case 53:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_books);
            case 54:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_car);
            // Code 55 has no case, so getIcon(55), between ic_hs_car at 54 and ic_hs_clock at 56,
            // is handled by default.
            case 56:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_clock);
            case 57:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_couple);
            case 58:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_cup);
            case 59:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_cutlery);
            case 60:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_delete);
            case 61:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_dessert);
            case 62:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_dress_up);
            case 63:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_drink);
            case 64:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_eat);
            case 65:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_entertainment);
            case 66:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_exercise);
            case 67:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_foot);
            case 68:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_fruit);
            case 69:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_gamemachine);
            case 70:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_gift1);
            // Code 71 is skipped, so the two ic_hs_ gift images sit at 70 and 72 and getIcon(71)
            // returns the help icon.
            case 72:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_gift2);
            case 73:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_heart);
            // Codes 74 and 76 have no case, so only 73, 75 and 77 of this run return heart images;
            // 74 and 76 both reach default.
            case 75:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_heart2);
            case 77:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_heart_beating);
            case 78:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_hotel);
            case 79:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_journey1);
            case 80:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_journey2);
            case 81:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_lend);
            case 82:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_locating);
            case 83:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_make_up);
            case 84:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_mediacare);
            case 85:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_medicine);
            // Code 86 is missing between ic_hs_medicine at 85 and ic_hs_memory at 87, so it
            // returns the help icon.
            case 87:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_memory);
            case 88:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_money);
            case 89:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_moon);
            case 90:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_moon1);
            // Codes 91 and 92 have no case; after ic_hs_moon1 at 90 the next match is ic_hs_music
            // at 93.
            case 93:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_music);
            case 94:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_paper);
            case 95:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_paper_airplane);
            case 96:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_pencil);
            case 97:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_pets);
            case 98:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_photograph);
            case 99:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_pig);
            case 100:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_plane);
            case 101:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_prize);
            case 102:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_reading);
            case 103:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_record);
            case 104:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_record2);
            case 105:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_recreation);
            case 106:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_red_packet);
            case 107:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_repair);
            case 108:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_salary);
            case 109:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_scissors);
            // Code 110 is missing, so after ic_hs_scissors at 109 the next match is 111.
            case 111:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_skin_care);
            case 112:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_sport);
            // Codes 113 and 114 have no case; after 112 the next match is ic_hs_star at 115.
            case 115:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_star);
            // Code 116 falls to default, so this case and the one for 115 are separated by one
            // unmatched value.
            case 117:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_statistics);
            case 118:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_study);
            // Code 119 is missing between ic_hs_study at 118 and ic_hs_sun at 120, so getIcon(119)
            // returns the help icon.
            case 120:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_sun);
            case 121:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_sun1);
            case 122:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_sun_and_moon);
            case 123:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_sun_rise);
            case 124:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_sun_rise2);
            case 125:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_toy);
            case 126:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_transport);
            case 127:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_umbrella);
            case 128:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_water);
            case 129:
                return ContextCompat.getDrawable(context, R.drawable.ic_hs_water_drop);
            // The ic_hs_ block ends at 129; code 130 is a single resource outside that prefix,
            // just before the ic_ac_ block.
            case 130:
                return ContextCompat.getDrawable(context, R.drawable.ic_account_book);
            // Codes 131 through 138 form the ic_ac_ block with no gaps. 138 is the highest code
            // with a case, so getIcon(139) and every larger value reach default.
            case 131:
                return ContextCompat.getDrawable(context, R.drawable.ic_ac_cash);
            case 132:
                return ContextCompat.getDrawable(context, R.drawable.ic_ac_wechat_pay);
            case 133:
                return ContextCompat.getDrawable(context, R.drawable.ic_ac_alipay);
            case 134:
                return ContextCompat.getDrawable(context, R.drawable.ic_ac_credit_card);
            case 135:
                return ContextCompat.getDrawable(context, R.drawable.ic_ac_net_account);
            case 136:
                return ContextCompat.getDrawable(context, R.drawable.ic_ac_credit_card_1);
            case 137:
                return ContextCompat.getDrawable(context, R.drawable.ic_ac_school_card);
            case 138:
                return ContextCompat.getDrawable(context, R.drawable.ic_ac_wallet);
            // Catches every int without a case: zero, all negatives, every value above 138 and the
            // thirteen gaps inside the range (16, 55, 71, 74, 76, 86, 91, 92, 110, 113, 114, 116
            // and 119).
            default:
                // Writes one debug line with the tag DEBUG for each unmatched call, so rendering
                // many items with unknown codes produces one log line per item.
                Log.d("DEBUG", "getIcon: not found, returning lost");
                // Every unknown code gets the same help image rather than an exception, so callers
                // receive a drawable from this path too and a code that did not match shows up on
                // screen as this icon.
                return ContextCompat.getDrawable(context, R.drawable.ic_baseline_help_24);
        }
    }
}
