"""Replacement of the payload-decoder upload shared by pl_red.py, pl_full.py, pl_red_st.py and
pl_full_st.py (outside code, not in the project): sets the product's LoRaWAN payload decoder with an
updateProduct mutation and prints the reply. The decoders of the original scripts are unknown; these
decode the Vortex uplink as channel records (1 byte channel, 4 bytes signed value, big endian) into the
product's fields <FIELD><channel> looked up by channel; the reduced variant sends values only, the full
one also the power status and version; the status variants also set STATUS<channel> true per record."""

import sys

import datacake_client

DECODER = """function Decoder(bytes, port) {
    // %(variant)s
    var out = [];
    var i = %(start)d;
    %(header)s
    while (i + 5 <= bytes.length) {
        var channel = bytes[i];
        var value = (bytes[i + 1] << 24) | (bytes[i + 2] << 16) | (bytes[i + 3] << 8) | bytes[i + 4];
        out.push({field: "CHANNEL" + channel, value: value});
        %(status)s
        i += 5;
    }
    return out;
}"""


def upload(variant, full, status):
    if len(sys.argv) != 3:
        datacake_client.usage("<authorization> <productId>")
    code = DECODER % {
        "variant": variant,
        "start": 3 if full else 0,
        "header": 'out.push({field: "POWERSTATUS", value: bytes[0]}); out.push({field: "VERSION", value: bytes[1] + "." + bytes[2]});' if full else "",
        "status": 'out.push({field: "STATUS" + channel, value: true});' if status else "",
    }
    query = "mutation { updateProduct(input:{product:%s, lorawanPayloadDecoder:%s}) { ok }}" % (
        datacake_client.gql_string(sys.argv[2]), datacake_client.gql_string(code))
    datacake_client.send(sys.argv[1], query)
