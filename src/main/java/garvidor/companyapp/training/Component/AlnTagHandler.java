/*
 * Formats HTML list tags that android.text.Html leaves unformatted. A ul or ol tag records the
 * current list type, and the start of each li appends a newline and a tab followed by a bullet or
 * a running number. The handler's state lives in its fields and carries over between calls.
 */
package garvidor.companyapp.training.Component;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class AlnTagHandler implements Html.TagHandler
{

    public boolean atItemStart = true;
    public String listType = null;
    /**
     * Never reset, so a second ol parsed by the same handler continues numbering from where the
     * first one stopped.
     */
    public int itemNumber = 1;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        if(tag.equals("ul")) {
            listType = "ul";
        }
        else if(tag.equals("ol")) {
            listType = "ol";
        }
        // called for both the opening and the closing <li>; the flag alternates between them
        if(tag.equals("li")) {
            if(listType.equals("ul")) {
                if (atItemStart) {
                    output.append("\n\t\u2022");
                    atItemStart=false;
                    return;
                }
            }
            else {
                if (atItemStart) {
                    // For example, when itemNumber is 3, this appends "\n\t3. " and the next item
                    // gets 4.
                    output.append("\n\t" + itemNumber+". ");
                    atItemStart=false;
                    itemNumber++;
                    return;
                }
            }
            // The closing li arrives here with the flag false and sets it back, so the next
            // opening li writes its marker.
            atItemStart=true;
        }
    }



}
