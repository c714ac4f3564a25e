/*
 * Stand-in for the faranjit currency_edittext library (not served by the registry): an amount field
 * that formats what is typed or set for its locale (grouped integer part, the locale's decimal
 * separator, at most two decimals) and parses it back with getCurrencyDouble. The currency symbol
 * is not part of the text (the app shows it in a view beside the field).
 */
package faranjit.currency.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import java.math.BigInteger;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class CurrencyEditText extends AppCompatEditText {

    private static final int MAX_DECIMALS = 2;

    private Locale locale = Locale.getDefault();
    private boolean formatting;

    public CurrencyEditText(Context context) {
        this(context, null);
    }

    public CurrencyEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CurrencyEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "inputType") == null) {
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                reformat(editable);
            }
        });
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
        Editable text = getText();
        if (text != null) {
            reformat(text);
        }
    }

    /**
     * The amount the field shows, read with the field's locale. An empty or non-numeric text
     * throws ParseException.
     */
    public double getCurrencyDouble() throws ParseException {
        Editable text = getText();
        String value = text == null ? "" : text.toString().trim();
        return NumberFormat.getNumberInstance(locale).parse(value).doubleValue();
    }

    private void reformat(Editable editable) {
        if (formatting) {
            return;
        }
        String formatted = format(editable.toString());
        if (!formatted.contentEquals(editable)) {
            formatting = true;
            try {
                editable.replace(0, editable.length(), formatted);
            } finally {
                formatting = false;
            }
        }
        Selection.setSelection(editable, editable.length());
    }

    /**
     * Keeps digits and the first decimal separator of the locale (a '.' counts as one too where it
     * is not the grouping character), groups the integer part and cuts the decimals to two.
     */
    String format(String raw) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        char decimal = symbols.getDecimalSeparator();
        char grouping = symbols.getGroupingSeparator();
        StringBuilder integer = new StringBuilder();
        StringBuilder fraction = null;
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (Character.isDigit(c)) {
                if (fraction == null) {
                    integer.append(c);
                } else if (fraction.length() < MAX_DECIMALS) {
                    fraction.append(c);
                }
            } else if (fraction == null && (c == decimal || (c == '.' && grouping != '.'))) {
                fraction = new StringBuilder();
            }
        }
        if (integer.length() == 0 && fraction == null) {
            return "";
        }
        BigInteger whole = integer.length() == 0 ? BigInteger.ZERO : new BigInteger(integer.toString());
        NumberFormat groups = NumberFormat.getIntegerInstance(locale);
        groups.setGroupingUsed(true);
        String result = groups.format(whole);
        if (fraction != null) {
            result += decimal + fraction.toString();
        }
        return result;
    }
}
