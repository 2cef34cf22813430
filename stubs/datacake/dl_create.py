#!/usr/bin/env python3
"""Replacement of Datacake's dl_create.py (outside code, not in the project), run by LoraProvisioner:
dl_create.py <authorization> <productId> <name> <verboseName> <fieldNames> <script> <enabled> <port>
adds a LoRa downlink encoder to the product (addLoraEncoder) and prints the reply. In the arguments "&^"
stands for a double quote (fieldNames: A, A&^,&^B, or &^&^ for none) and the
script's line breaks are the two characters backslash n."""

import json
import sys

import datacake_client

if len(sys.argv) != 9:
    datacake_client.usage("<authorization> <productId> <name> <verboseName> <fieldNames> <script> <enabled> <port>")
auth, product, name, verbose, fields, script, enabled, port = sys.argv[1:]
# the list's inner separators are &^,&^ (the script adds the outer quotes): A, A&^,&^B or &^&^ (none)
names = [n for n in fields.replace("&^,&^", "\0").replace("&^", "").split("\0") if n]
code = script.replace("&^", '"').replace("\\n", "\n")
query = "mutation { addLoraEncoder(input:{product:%s, name:%s, verboseName:%s, fields:%s, code:%s, enabled:%s, port:%d}) { ok }}" % (
    datacake_client.gql_string(product), datacake_client.gql_string(name), datacake_client.gql_string(verbose),
    json.dumps(names), datacake_client.gql_string(code), "true" if enabled == "true" else "false", int(port))
datacake_client.send(auth, query)
