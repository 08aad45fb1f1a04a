/*
 * Package-private subclass of Gson's TypeToken declared with no type argument.
 */
package garvidor.companyapp.training.Component;

import com.google.gson.reflect.TypeToken;

class RawTypeTokenOne extends TypeToken {
}
