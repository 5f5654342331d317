/*
 * Shows a row of languages and highlights the one picked. Binding paints each row from its
 * LangaugeItem and from selectedPosition. A tap does four things: it stores the item's id under
 * "language_id" through CM.setSp, records the position, sets the shared isLangSelected flag and
 * reports the position to the OnItemClick callback. It then redraws every row so the old highlight
 * clears.
 */
package com.soldelix.screens.LanguageInterface;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldelix.R;
import com.soldelix.screens.CategorySelection.Modals.LangaugeItem;
import com.soldelix.util.CM;

import java.util.ArrayList;

public class AdptLangugaeSelection extends RecyclerView.Adapter<AdptLangugaeSelection.ViewHolder> {
    public ArrayList<LangaugeItem> languageArrayList;
    Context context;
    /**
     * Static, so it is shared by every adapter instance. Once any row is tapped it stays true,
     * because nothing in this class resets it.
     */
    public static boolean isLangSelected;
    OnItemClick onItemClick;
    /**
     * -1 matches no row, so nothing is highlighted until the first tap.
     */
    int selectedPosition=-1;


    public AdptLangugaeSelection(ArrayList<LangaugeItem> languageArrayList, Context context,OnItemClick onItemClick) {
        this.languageArrayList = languageArrayList;
        this.context = context;
        this.onItemClick=onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final LangaugeItem item = languageArrayList.get(position);
        holder.txtLang.setText(item.getLanguage_name());
        // Both branches set the background and the text color, so a recycled row never keeps the
        // highlight of the row it showed before.
        if (selectedPosition == position) {
            holder.linearLayout.setBackground(context.getResources().getDrawable(R.drawable.white_bg));
            holder.txtLang.setTextColor(context.getResources().getColor(R.color.colorBlack));
        } else {
            holder.linearLayout.setBackground(context.getResources().getDrawable(R.drawable.btn_bg));
            holder.txtLang.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }

        holder.linearLayout.setOnClickListener(view -> {
            CM.setSp(context, "language_id", item.getId());
            // The position captured at bind time is used. notifyDataSetChanged below rebinds every
            // row, so every listener gets its current position again.
            selectedPosition = position;
            isLangSelected = true;
            onItemClick.onItemClick(position);
            notifyDataSetChanged();
        });

    }


    @Override
    public int getItemCount() {
        return languageArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtLang;
        LinearLayout linearLayout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtLang = itemView.findViewById(R.id.txtLang);
            linearLayout = itemView.findViewById(R.id.linearLanguage);
        }
    }
}
