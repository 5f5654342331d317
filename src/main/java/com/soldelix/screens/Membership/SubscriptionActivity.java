/*
 * Shows a subscription screen where the user picks a subject, a currency and one or more
 * categories, can apply a promo code, and then goes on to payment. On creation, init reads the
 * saved subject list, builds the currency spinner and subject row, and requests the plans; the
 * response fills categoryArrayList, and setDataAdapter filters it by selectedSubjectId into the
 * category row. The chosen categories come from the static AdptMembership.integerArrayList, which
 * both the promo check and the payment button walk. The isApply flag and promoPrice hold the promo
 * state, unlockApply redraws the apply button and totals from that flag, and the payment button
 * hands both to StripeActivity.
 */
package com.soldelix.screens.Membership;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldelix.R;
import com.soldelix.SixCloudsApp;
import com.soldelix.databinding.ActivityMembershipBinding;
import com.soldelix.rest.APIParameters;
import com.soldelix.screens.BaseActivity;
import com.soldelix.screens.CategorySelection.onItemClick;
import com.soldelix.screens.Home.OnItemClickListener;
import com.soldelix.screens.Membership.Modal.CategoriesItem;
import com.soldelix.screens.Membership.Modal.SubjectData;
import com.soldelix.screens.Membership.Modal.SubscriptionData;
import com.soldelix.util.AppLog;
import com.soldelix.util.CM;
import com.soldelix.util.CV;
import com.soldelix.util.FileWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionActivity extends BaseActivity {
    /**
     * Set in init and used as the context by the callbacks, adapters and dialogs below.
     */
    Activity thisActivity;
    AdptMembership adapter;
    AdptSubjectSelection adptSubjectSelection;
    /**
     * Every category from the last plans response, across all subjects; setDataAdapter filters it
     * and never changes it.
     */
    ArrayList<CategoriesItem> categoryArrayList;
    List<String> currencyList;
    /**
     * Only the categories of selectedSubjectId, as copies; the category adapter's click positions
     * index into this list.
     */
    ArrayList<CategoriesItem> itemArrayList;
    ActivityMembershipBinding mBinding;
    ArrayList<SubjectData> subjectDataArrayList;
    /**
     * True only after the server accepted a promo code; while true, the apply button acts as a
     * remove button and the code field is locked.
     */
    private boolean isApply = false;
    /**
     * The "data" value of the last accepted promo response, shown as the total and passed to
     * StripeActivity as promoPrice.
     */
    private String promoPrice = "";
    /**
     * The currency spinner position, which is 0 for USD and 1 for SGD because of the order of
     * currencyList; it picks which price getter is summed.
     */
    int selectedCurrency=0;
    /**
     * Starts as the first saved subject in init and changes when a subject is clicked.
     */
    int selectedSubjectId=0;
    /**
     * The saved "language" preference (default 0), where 0, 1 and 2 choose which description field
     * the read-more dialog shows.
     */
    int langId=0;
    private static final String TAG = "SubscriptionActivity";
    @Override
    public void provideLog() {
        FileWriter.Companion.getInstance().writeToFile("SubscriptionActivity");

    }

    public boolean isApply() {
        return isApply;
    }

    public void setApply(boolean apply) {
        isApply = apply;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle bundle) {
        CM.setFullScreen(this);
        super.onCreate(bundle);
        // init reads mBinding, so it must run after the layout is bound here.
        this.mBinding = DataBindingUtil.setContentView(this, R.layout.activity_membership);
        init();
        // With nothing selected this only toasts; with a promo applied it clears the flag and
        // unlockApply unlocks the field and empties the totals; otherwise it sends the typed code
        // for checking.
        this.mBinding.llApply.setOnClickListener(view -> {
            if (AdptMembership.integerArrayList.size() <= 0) {
                Toast.makeText(thisActivity, R.string.error_payment, Toast.LENGTH_SHORT).show();
            } else if (isApply) {
                setApply(false);
                unlockApply();

            } else {

                updatePrice();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle oldInstanceState) {
        checkLanguageInner();
        super.onSaveInstanceState(oldInstanceState);
    }

    /**
     * Sends the typed promo code with the selected category ids, and an empty code returns before
     * anything is disabled. The button stays disabled and shows "applying" until a callback calls
     * unlockApply, which blocks a second request while one is pending.
     */
    private void updatePrice() {
        if (mBinding.edtPromoCode.getText().toString().isEmpty()) {
            return;
        }
        mBinding.llApply.setEnabled(false);
        mBinding.textViewApply.setText(R.string.applying);


        HashMap<String, RequestBody> map = new HashMap<>();
        // Joins the selected ids with commas, with the first item replacing the empty builder, so
        // ids 3, 7 and 9 become "3,7,9".
        StringBuilder categoryIds = new StringBuilder();
        for (CategoriesItem categoriesItem : AdptMembership.integerArrayList) {
            if (categoryIds.length() == 0) {
                categoryIds = new StringBuilder(categoriesItem.getId() + "");
            } else {
                categoryIds.append(",").append(categoriesItem.getId());
            }
            if (selectedCurrency==0){
                categoriesItem.getCategoryPrice();
            }else if (selectedCurrency==1){
                categoriesItem.getCategoryPriceSgd();
            }
        }
        // Both values go as text/plain parts under the keys the promo endpoint reads.
        map.put("promo_code", RequestBody.create(MediaType.parse("text/plain"), mBinding.edtPromoCode.getText().toString()+""));
        map.put("category_id", RequestBody.create(MediaType.parse("text/plain"), categoryIds.toString() + ""));
        // The Authorization value is the bearer prefix plus the token saved in preferences, with
        // an empty token if none is stored.
        SixCloudsApp.apiService.checkPromoCode(CV.BEARER + CM.getSp(this, CV.AUTHORIZATION_TOKEN, "").toString(), map).enqueue(new Callback<ResponseBody>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A finishing or destroyed screen and a missing body all take this error path,
                // which logs the error body and toasts its "message" field; errorString stays null
                // when there is no error body either.
                if (SubscriptionActivity.this.isFinishing() || SubscriptionActivity.this.isDestroyed() || response.body() == null) {
                    String errorString = null;
                    if (response.errorBody() != null) {
                        try {
                            errorString = response.errorBody().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    FileWriter.Companion.getInstance().writeToFile("SubscriptionActivity ==> SubscriptionsPlans Response ==> " + errorString);
                    String value = CM.getValueFromJson("message", errorString);
                    Toast.makeText(thisActivity, value, Toast.LENGTH_SHORT).show();
                    unlockApply();
                    return;
                }
                try {
                    String result = response.body().string();
                    FileWriter.Companion.getInstance().writeToFile("SubscriptionActivity ==> CheckPromoCode Response ==> " + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Status "1" means the code was accepted, so the subtotal is rebuilt from the
                    // selection and the server's "data" becomes the total.
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        int total = 0;
                        StringBuilder categoryIds = new StringBuilder();
                        for (CategoriesItem categoriesItem : AdptMembership.integerArrayList) {
                            if (categoryIds.length() == 0) {
                                categoryIds = new StringBuilder(categoriesItem.getId() + "");
                            } else {
                                categoryIds.append(",").append(categoriesItem.getId());
                            }

                            // SGD prices are used only for currency 1 and USD prices otherwise, so
                            // two USD categories at 10 and 15 give a subtotal of 25.
                            total += selectedCurrency == 1 ? categoriesItem.getCategoryPriceSgd() : categoriesItem.getCategoryPrice();


                        }
                        mBinding.txtSubTotal.setText(getString(R.string.sub_total) + total);
                        mBinding.txtTotal.setText(getString(R.string.total) + jsonObject.getString("data"));
                        promoPrice = jsonObject.getString("data");
                        // The flag must be set before unlockApply so that it switches the button
                        // to "remove" and locks the field instead of clearing the totals just
                        // written.
                        setApply(true);
                        unlockApply();

                    } else if (jsonObject.getString("status").equalsIgnoreCase("0")) {
                        AppLog.Log(TAG, "Promo code error ===> " + jsonObject.getString("message"));
                        Toast.makeText(thisActivity, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        mBinding.txtTotal.setText("");
                        mBinding.txtSubTotal.setText("");
                        unlockApply();
                    } else {
                        unlockApply();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    unlockApply();
                } catch (JSONException e) {
                    e.printStackTrace();
                    unlockApply();
                }

            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                FileWriter.Companion.getInstance().writeToFile(TAG + "  ==> CheckPromoCode onFailure ==> " + t.getMessage());
                unlockApply();
            }
        });
    }
    /**
     * Ends every promo request path and the plans load, re-enabling the button and syncing the
     * view to isApply: applied locks the field and labels the button "remove", otherwise it
     * unlocks the field, labels it "apply" and clears both totals.
     */
    private void unlockApply() {
        mBinding.llApply.setEnabled(true);
        if (isApply()) {
            mBinding.edtPromoCode.setEnabled(false);
            mBinding.textViewApply.setText(R.string.remove);
        } else {
            mBinding.edtPromoCode.setEnabled(true);
            mBinding.textViewApply.setText(R.string.apply);
            mBinding.txtSubTotal.setText("");
            mBinding.txtTotal.setText("");
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void init() {
        thisActivity = this;
        // Reads the language preference, defaulting to 0 when none is saved.
        langId= (int) CM.getSp(thisActivity, "language",0);
        categoryArrayList=new ArrayList<>();
        itemArrayList=new ArrayList<>();
        subjectDataArrayList=new ArrayList<>();
        currencyList=new ArrayList<>();
        // The lists above must exist first, because the spinner's selection listener calls
        // setDataAdapter, which reads categoryArrayList and itemArrayList.
        setCurruncyAdapter();
        checkLanguageInner();
        Gson gson = new Gson();
        // The subject list is stored as a JSON string, and Gson needs the TypeToken to rebuild the
        // generic ArrayList of SubjectData.
        String json = (String) CM.getSp(thisActivity,"subjectDataArrayList","");
        Type type = new TypeToken<ArrayList<SubjectData>>() {
        }.getType();
        subjectDataArrayList = gson.fromJson(json, type);
        AppLog.Log(TAG, "subjectDataArrayList ==> " + subjectDataArrayList.size());
        // The first saved subject becomes the default, so this expects the saved list to hold at
        // least one subject.
        selectedSubjectId=subjectDataArrayList.get(0).getSubjectId();
        setSubjectAdapter();
        // The request is asynchronous, and the categories appear only when its response reaches
        // GetSubscriptionPlanResponse.
        getSubscriptionsPlans();
        setBackPress(mBinding.imgBack, TAG);
        Logout(mBinding.imgLogout);
        ChangeBackground(mBinding.imgBackground);


        this.mBinding.imgPayment.setOnClickListener(view -> {
            FileWriter.Companion.getInstance().writeToFile(TAG + "==>" + view.getContext().getResources().getResourceEntryName(view.getId()));

            // Builds the same comma-joined ids and sums the full prices in the selected currency,
            // so ids 4 and 5 at SGD 20 and 30 with currency 1 send catId "4,5" and price 50.
            if (AdptMembership.integerArrayList.size() > 0) {
                int total = 0;
                StringBuilder categoryIds = new StringBuilder();
                for (CategoriesItem categoriesItem : AdptMembership.integerArrayList) {
                    if (categoryIds.length() == 0) {
                        categoryIds = new StringBuilder(categoriesItem.getId() + "");
                    } else {
                        categoryIds.append(",").append(categoriesItem.getId());
                    }
                    if (selectedCurrency==0){
                        total += categoriesItem.getCategoryPrice();
                    }else if (selectedCurrency==1){
                        total += categoriesItem.getCategoryPriceSgd();

                    }

                }
                // The price extra is always the undiscounted sum, and the promo outcome travels
                // separately as isPromo, promoPrice and the typed code.
                startActivity(new Intent(thisActivity, StripeActivity.class).putExtra("catId", categoryIds.toString()).putExtra("price", total).putExtra("isPromo", isApply).putExtra("promoPrice", promoPrice).putExtra("promo",mBinding.edtPromoCode.getText().toString()).putExtra("selectedCurrency",selectedCurrency));
                return;
            }
            // Reached only when no category is selected.
            Toast.makeText(thisActivity, R.string.error_payment, Toast.LENGTH_SHORT).show();
        });
    }
    /**
     * The order of the adds sets the meaning of selectedCurrency, with position 0 for USD and 1
     * for SGD.
     */
    private void setCurruncyAdapter(){
        currencyList.add("USD");
        currencyList.add("SGD");
        ArrayAdapter<String> currencyAdapter = new ArrayAdapter<String>(thisActivity, R.layout.spinner_textview_new, currencyList) {
            @Override
            public View getDropDownView(int position, @Nullable View convertView,
                                        @NonNull ViewGroup parent) {
                // The drop-down rows are built through getView with the same row layout as the
                // closed spinner, then given a white rectangle background.
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(R.id.spinnerTextview);
                tv.setTextColor(getResources().getColor(R.color.colorLightPink));
                tv.setPadding(5,5,5,5);
                view.setBackground(getResources().getDrawable(R.drawable.reactangle_white_bg));
                view.setHovered(true);
                return view;
            }

            @Override
            public View getView(int position, @Nullable View convertView,
                                @NonNull ViewGroup parent) {

                // The closed spinner shows the inflated row with its text recolored and padded.
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(R.id.spinnerTextview);
                tv.setTextColor(getResources().getColor(R.color.colorLightPink));
                tv.setPadding(5,5,5,5);
                return view;
            }
        };


        currencyAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        mBinding.spCurrency.setAdapter(currencyAdapter);
        mBinding.spCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the position as the currency code and rebuilds the category row so the
                // adapter shows prices in that currency.
                selectedCurrency = position;
                setDataAdapter();
                final String Currency=currencyList.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });


    }
    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen view each time the screen returns to the front.
        CM.setScreenAnalytics("Subscription", "Subscription screen");
    }

    /**
     * Shows the stripe_add_card layout in a bottom sheet with no listeners attached.
     */
    private void openStripView() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(SubscriptionActivity.this);
        final View bodyContentView = getLayoutInflater().inflate(R.layout.stripe_add_card, null);
        bottomSheetDialog.setContentView(bodyContentView);
        bottomSheetDialog.show();
    }

    /**
     * Copies each category whose subject matches selectedSubjectId into a new CategoriesItem and
     * binds a new horizontal adapter, so changes made through the adapter never reach
     * categoryArrayList.
     */
    private void setDataAdapter() {
        // Empties the list the previous adapter was bound to before a fresh list is built for the
        // new one.
        itemArrayList.clear();
        itemArrayList=new ArrayList<>();
        for (int i=0;i<categoryArrayList.size();i++){
            if (selectedSubjectId==categoryArrayList.get(i).getSubjectId()){
                CategoriesItem categoriesItem =new CategoriesItem();
                categoriesItem.setSubjectId(categoryArrayList.get(i).getSubjectId());
                categoriesItem.setSubjectName(categoryArrayList.get(i).getSubjectName());
                categoriesItem.setCurrencySgd(categoryArrayList.get(i).getCurrencySgd());
                categoriesItem.setCurrencyUsd(categoryArrayList.get(i).getCurrencyUsd());
                categoriesItem.setCategoryName(categoryArrayList.get(i).getCategoryName());
                categoriesItem.setDescriptionChi(categoryArrayList.get(i).getDescriptionChi());
                categoriesItem.setDescriptionRu(categoryArrayList.get(i).getDescriptionRu());
                categoriesItem.setCategoryPrice(categoryArrayList.get(i).getCategoryPrice());
                categoriesItem.setDescription(categoryArrayList.get(i).getDescription());
                categoriesItem.setId(categoryArrayList.get(i).getId());
                categoriesItem.setCategoryPriceSgd(categoryArrayList.get(i).getCategoryPriceSgd());
                categoriesItem.setStatus(categoryArrayList.get(i).getStatus());
                categoriesItem.setPurchaseStatus(categoryArrayList.get(i).getPurchaseStatus());

                itemArrayList.add(categoriesItem);
            }
        }
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(thisActivity, LinearLayoutManager.HORIZONTAL, false);
        adapter = new AdptMembership(thisActivity, itemArrayList,selectedCurrency,new OnItemClickListener() {
            @Override
            public void onItemClick(View view, String category_id, int position) {
                // View.findViewById returns the view itself when its own id matches, so only
                // clicks on the description or read-more views open the dialog.
                if (view == view.findViewById(R.id.txtDesc) || view == view.findViewById(R.id.txtReadMore)) {
                    FileWriter.Companion.getInstance().writeToFile("AdptDashboard ==> " + view.getContext().getResources().getResourceEntryName(view.getId()) + " clicked and will popup the category full description");

                    // Language 0 always shows the default description, while 1 and 2 use
                    // getDescriptionChi and getDescriptionRu, falling back to the default when
                    // those are null; any other langId shows nothing.
                    if (langId ==0) {
                        showAlertbox(itemArrayList.get(position).getCategoryName(), itemArrayList.get(position).getDescription());
                    } else if (langId ==1) {
                        if (itemArrayList.get(position).getDescriptionChi() == null) {
                            showAlertbox(itemArrayList.get(position).getCategoryName(), itemArrayList.get(position).getDescription());
                        } else {
                            showAlertbox(itemArrayList.get(position).getCategoryName(), itemArrayList.get(position).getDescriptionChi());
                        }
                    } else if (langId ==2) {
                        if (itemArrayList.get(position).getDescriptionRu() == null) {
                            showAlertbox(itemArrayList.get(position).getCategoryName(), itemArrayList.get(position).getDescription());
                        } else {
                            showAlertbox(itemArrayList.get(position).getCategoryName(), itemArrayList.get(position).getDescriptionRu());

                        }
                    }

                }
            }
        });
        mBinding.recylerview.setLayoutManager(layoutManager);
        mBinding.recylerview.setItemAnimator(new DefaultItemAnimator());
        mBinding.recylerview.setAdapter(adapter);
    }

    private void setSubjectAdapter(){
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(thisActivity, LinearLayoutManager.HORIZONTAL, false);
        // A subject click only records its id and refilters the categories, and the two-argument
        // callback does nothing.
        adptSubjectSelection = new AdptSubjectSelection(subjectDataArrayList, thisActivity, new onItemClick() {
            @Override
            public void onClick(int subjectId) {
                selectedSubjectId = subjectId;
                setDataAdapter();
            }

            @Override
            public void onItemClick(int pos, int subjectId) {

            }
        });

        mBinding.subjectList.setLayoutManager(layoutManager);
        mBinding.subjectList.setItemAnimator(new DefaultItemAnimator());
        mBinding.subjectList.setAdapter(adptSubjectSelection);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 21, a cancel is only logged and any other result is ignored.
        if (requestCode == 21) {
            if (resultCode == Activity.RESULT_CANCELED) {
                AppLog.Log("Hello", "User cancel");
            }
        }
    }




    /**
     * Loads the plans with the saved token, and a null call from APIParameters ends here with no
     * request. Both callbacks dismiss the loader first, only a 200 with a body is parsed, and an
     * empty body toasts the error body's message. Exceptions, including those from parsing, are
     * only printed.
     */
    public void getSubscriptionsPlans() {
        String token = CV.BEARER + CM.getSp(thisActivity, CV.AUTHORIZATION_TOKEN, "").toString();

        APIParameters params = new APIParameters(thisActivity, true, false);
        Call<ResponseBody> call = params.getSubscription(token);
        if (call == null) return;

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                params.DismissLoader();

                try {
                    if (response.body() != null) {
                        if (response.code() == 200) {
                            String result = response.body().string();

                            AppLog.Log(TAG, "All data ==> " + result);

                            FileWriter.Companion.getInstance().writeToFile(TAG + " ==> SubscriptionsPlans Response ==> " + result);
                            GetSubscriptionPlanResponse(result);
                        }
                    }
                    else{
                        String error_st = response.errorBody().string();
                        FileWriter.Companion.getInstance().writeToFile(TAG + " ==> SubscriptionsPlans Response ==> " + error_st);
                        String value = CM.getValueFromJson("message", error_st);
                        Toast.makeText(thisActivity, value, Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                params.DismissLoader();
                FileWriter.Companion.getInstance().writeToFile(TAG + " ==> SubscriptionsPlans onFailure ==> " + t.getMessage());

            }
        });
    }

    /**
     * Sends the same request with the same handling, differing only in that it skips the AppLog
     * line.
     */
    public void getSubscriptionsPlans1() {
        String token = CV.BEARER + CM.getSp(thisActivity, CV.AUTHORIZATION_TOKEN, "").toString();

        APIParameters params = new APIParameters(thisActivity, true, false);
        Call<ResponseBody> call = params.getSubscription(token);
        if (call == null) return;

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                params.DismissLoader();

                try {
                    if (response.body() != null) {
                        if (response.code() == 200) {
                            String result = response.body().string();

                            FileWriter.Companion.getInstance().writeToFile(TAG + " ==> SubscriptionsPlans Response ==> " + result);
                            GetSubscriptionPlanResponse(result);
                        }
                    }
                    else{
                        String error_st = response.errorBody().string();
                        FileWriter.Companion.getInstance().writeToFile(TAG + " ==> SubscriptionsPlans Response ==> " + error_st);
                        String value = CM.getValueFromJson("message", error_st);
                        Toast.makeText(thisActivity, value, Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                params.DismissLoader();
                FileWriter.Companion.getInstance().writeToFile(TAG + " ==> SubscriptionsPlans onFailure ==> " + t.getMessage());

            }
        });
    }

    /**
     * Parses the plans, replaces the contents of categoryArrayList while keeping the same list
     * object, and refilters it. It then clears isApply and calls unlockApply, so a reload drops
     * any applied promo and empties the totals.
     */
    private void GetSubscriptionPlanResponse(String response) throws IOException, XmlPullParserException {
        SubscriptionData subscriptionData = CM.JsonParse(new SubscriptionData(),response);
        categoryArrayList.clear();
        categoryArrayList.addAll(subscriptionData.getData().getCategories());
        setDataAdapter();
        isApply=false;
        unlockApply();



    }


    /**
     * Shows a themed dialog whose OK button just closes it.
     */
    public void showAlertbox(String title, String desc) {
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(thisActivity, R.style.DialogTheme);
        dlgAlert.setTitle(title);
        dlgAlert.setMessage(desc);
        dlgAlert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        AlertDialog alert = dlgAlert.create();
        alert.show();

        // The message view is looked up after show, once the dialog's views exist, and its text is
        // enlarged to 24 on tablets.
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        if (CM.isTablet(thisActivity))
            textView.setTextSize(24f);


    }
}
