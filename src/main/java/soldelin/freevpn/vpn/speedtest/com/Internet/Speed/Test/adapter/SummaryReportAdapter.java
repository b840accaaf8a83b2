/*
 * Binds a list of saved speed test results to the rows of a RecyclerView. For each row it parses
 * the stored date text and shows Today, Yesterday or the full date, each followed by the time on a
 * second line. It picks a Wi-Fi or mobile icon from the network name and splits each speed value
 * at its spaces onto separate lines. The adapter keeps the caller's list itself rather than a
 * copy.
 */
package soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soldelin.freevpn.vpn.R;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.model.SummaryRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class SummaryReportAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private ArrayList<SummaryRecord> items;

    public SummaryReportAdapter(Activity activity,ArrayList<SummaryRecord> summaryList)
    {
        this.activity=activity;
        this.items=summaryList;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflating Layout
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_summary_report,null));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        // Views
        ImageView netNameImage=viewHolder.itemView.findViewById(R.id.netNameTxt);
        TextView netDateTimeText=viewHolder.itemView.findViewById(R.id.netDateTimeTxt);
        TextView netDownloadText=viewHolder.itemView.findViewById(R.id.netDownloadTxt);
        TextView netUploadText=viewHolder.itemView.findViewById(R.id.netUploadTxt);
        TextView netPingText=viewHolder.itemView.findViewById(R.id.netPingTxt);

        // Date Time conversion and parse
        try {
            Date currentDate=new Date();
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(currentDate);
            // Yesterday is found by stepping the calendar back one calendar day from now, which
            // also works across month and year boundaries.
            calendar.add(Calendar.DATE,-1);
            Date yesterdayDate=calendar.getTime();


            Date todayDate=new Date();

            // The first pattern must match the text stored in networkDate, and month names use the
            // device's default locale; any record that fails to parse shows N/A.
            SimpleDateFormat form=new SimpleDateFormat("MMM dd, yyyy HH:mm");
            SimpleDateFormat form2=new SimpleDateFormat("HH:mm");
            SimpleDateFormat onlyDate=new SimpleDateFormat("MMM dd, yyyy");
            Date date2=form.parse(items.get(position).networkDate);
            // Days are compared by formatting both dates with the date-only pattern and comparing
            // the strings, which ignores time of day. For example, a record saved at 23:10 on the
            // current day shows Today over 23:10.
            if(onlyDate.format(todayDate).equals(onlyDate.format(date2))){
                netDateTimeText.setText("Today"+"\n"+form2.format(date2));
            }else if(onlyDate.format(yesterdayDate).equals(onlyDate.format(date2))){
                netDateTimeText.setText("Yesterday"+"\n"+form2.format(date2));
            }else
            {
                // Records older than yesterday show the month-day-year line over the HH:mm time.
                netDateTimeText.setText(onlyDate.format(date2)+"\n"+form2.format(date2));
            }

        }catch (ParseException n)
        {
            netDateTimeText.setText("N/A");
        }


        // Network Name
        if(items.get(position).networkName.toLowerCase().equals("wifi")) {

            netNameImage.setImageResource(R.drawable.ic_wifi_network);
        }
        else
        {
            netNameImage.setImageResource(R.drawable.ic_mobile_network);
        }



        // Replacing spaces with line breaks stacks number and unit, so "12.5 Mbps" shows 12.5
        // above Mbps.
        netDownloadText.setText(items.get(position).downloadSpeed.replace(" ","\n"));
        netUploadText.setText(items.get(position).uploadSpeed.replace(" ","\n"));
        netPingText.setText(items.get(position).pingSpeed.replace(" ","\n"));
    }


    @Override
    public final int getItemCount() {
        return items.size();
    }


    /**
     * Holds no view references, so each bind looks up every child view by id again.
     */
    final class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemLayout) {
            super(itemLayout);
        }
    }

}
