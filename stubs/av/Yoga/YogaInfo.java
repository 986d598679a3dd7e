/* Stand-in (maker's library av.Yoga): one yoga as the app's catalogue describes it; rules are 1-based. */
package av.Yoga;

public class YogaInfo {
    public String name;
    public int ruleCount;
    public String[] rules;
    public String description;
}
