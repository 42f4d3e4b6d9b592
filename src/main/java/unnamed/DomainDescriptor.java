/*
 * Immutable domain, description and code triple, tagged with the fixed label "----" through
 * LabeledBase and compared by value on all three strings.
 */
package unnamed;

public final class DomainDescriptor extends LabeledBase {
    public final String domain;
    public final String description;
    public final String code;

    public DomainDescriptor(String domain, String description, String code) {
        super("----");
        this.domain = domain;
        this.description = description;
        this.code = code;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity short-circuits to true; otherwise exact class and all three strings must match,
        // and any null field throws here.
        if (this != obj) {
            if (obj == null || DomainDescriptor.class != obj.getClass()) {
                return false;
            }
            DomainDescriptor domainDescriptor = (DomainDescriptor) obj;
            if (!this.description.equals(domainDescriptor.description) || !this.domain.equals(domainDescriptor.domain) || !this.code.equals(domainDescriptor.code)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Code's hash is added after chaining domain then description from seed 527.
        return this.code.hashCode() + HashCodes.combine(HashCodes.combine(527, 31, this.domain), 31, this.description);
    }

    @Override
    public final String toString() {
        return label + ": domain=" + this.domain + ", description=" + this.description;
    }
}
