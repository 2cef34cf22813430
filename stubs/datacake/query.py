#!/usr/bin/env python3
"""Replacement of Datacake's query.py (outside code, not in the project), run by LoraProvisioner:
query.py <authorization> <graphql>: sends the GraphQL document to DATACAKE_URL and prints the reply."""

import sys

import datacake_client

if len(sys.argv) != 3:
    datacake_client.usage("<authorization> <graphql>")
datacake_client.send(sys.argv[1], sys.argv[2])
