/*
 * Collects several ad errors under one aggregated code, joining their external codes and messages
 * into single strings.
 */
package app.ad.adapter;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

public class AggregateAdError extends MMAdError {
    public List<MMAdError> errors = new ArrayList<>();

    public AggregateAdError(int aggregatedErrorCode) {
        super(aggregatedErrorCode);
    }

    public void addError(MMAdError error) {
        this.errors.add(error);
        if (this.externalErrorCode == null) {
            // The first error's code and message are copied as they are; later ones are appended
            // after " | ", e.g. codes 1 then 2 give "1 | 2".
            this.externalErrorCode = String.valueOf(error.externalErrorCode);
        } else {
            this.externalErrorCode += " | " + error.externalErrorCode;
        }
        if (this.errorMessage == null) {
            this.errorMessage = error.errorMessage;
        } else {
            this.errorMessage += " | " + error.errorMessage;
        }
    }
}
